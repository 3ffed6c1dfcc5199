/*
 * This is the launch activity, and Hilt can inject into it. It draws edge to edge and shows the
 * themed navigation graph as its whole Compose content.
 */
package com.dordaria.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.dordaria.app.navigation.DordaRiaNavHost
import com.dordaria.core.ui.theme.DordaRiaTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so the window already extends behind the system bars when
        // the first frame is drawn.
        enableEdgeToEdge()
        setContent { DordaRiaTheme { DordaRiaNavHost() } }
    }
}
