/*
 * Hilt generates the base class and builds the app-wide dependency container from here.
 */
package com.dordaria.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class DordaRiaApplication : Hilt_DordaRiaApplication()
