/*
 * Shows one file as read-only text on its own screen. The text is read off the main thread once
 * per path and fed to a Scaffold whose top bar shows the file name and a Back arrow that calls
 * onBack. The body scrolls vertically, with the scaffold's inner padding outside the scroll area
 * and 12 dp of padding inside it.
 */
package com.dordaria.app.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dordaria.core.ui.theme.codeTextStyle
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Read-only viewer for files that have no editor yet: the file's name with a Back arrow over its
 * text; a file that cannot be read shows the error instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaceholderFileViewerScreen(path: String, onBack: () -> Unit) {
    // produceState starts at "" and restarts its producer whenever path changes, so the body is
    // blank until the read for the current path finishes.
    val text by produceState("", path) {
        value = withContext(Dispatchers.IO) {
            // Any throwable from the read becomes its message, or its toString when it has no
            // message. A missing or unreadable file therefore shows that text in place of content.
            runCatching { File(path).readText() }.getOrElse { it.message ?: it.toString() }
        }
    }
    // The title shows only the last path segment, e.g. "/sdcard/notes/a.txt" gives "a.txt".
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(File(path).name) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { innerPadding ->
        Text(
            text = text,
            style = codeTextStyle,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
        )
    }
}
