/*
 * Runs as an androidx.startup initializer that plants a debug tree and a Firebase Timber tree and
 * logs the WebView package. It then starts Koin with the app module and returns the
 * KoinApplication. Once Koin is up, it configures WorkManager and applies the stored appearance.
 */
package de.dorvonor.oneplatform

import analytics.logs.FirebaseLogTree
import app.appearance.AppearancePreferences
import android.content.Context
import di.declareAppModule
import timber.log.Timber
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import androidx.work.Configuration
import androidx.work.WorkManager
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import androidx.startup.Initializer as ComponentInitializer
import timber.log.Timber.DebugTree as ConsoleLogTree
import androidx.webkit.WebViewCompat as WebViewCompatInfo

class AppInitializer : ComponentInitializer<KoinApplication> {

    /**
     * An empty list means no other initializer has to run first, while BeagleInitializer declares
     * this one as its prerequisite.
     */
    override fun dependencies(): List<Class<out ComponentInitializer<*>>> = mutableListOf()

    override fun create(context: Context): KoinApplication {
        Timber.plant(ConsoleLogTree())
        Timber.plant(FirebaseLogTree.instance)

        val appWebView = WebViewCompatInfo.getCurrentWebViewPackage(context)
        // Both fields use safe calls, so a missing WebView package logs null instead of throwing.
        Timber.d("WebView version: ${appWebView?.versionName} (${appWebView?.packageName})")

        val appModule = module(moduleDeclaration = Module::declareAppModule)

        return startKoin {
            androidContext(context)
            modules(appModule)
        }.also {
            // The workers are Koin definitions, so WorkManager creates them through Koin.
            WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build())
            // The light/dark choice of the appearance screen holds from the start.
            AppearancePreferences.apply(context)
        }
    }
}
