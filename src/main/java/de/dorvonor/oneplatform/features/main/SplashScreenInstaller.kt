package de.dorvonor.oneplatform.features.main

import android.app.Activity
import androidx.core.splashscreen.SplashScreen

/**
 * Installs the splash screen for [activity] (SplashScreen.installSplashScreen, which Kotlin reaches
 * only as an extension of the activity), in the form MainActivity.onCreate calls it.
 */
fun SplashScreen.Companion.installSplashScreen(activity: Activity): SplashScreen =
    with(SplashScreen) { activity.installSplashScreen() }
