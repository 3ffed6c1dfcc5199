package com.dordaria.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class DordaRiaApplication : Application()
