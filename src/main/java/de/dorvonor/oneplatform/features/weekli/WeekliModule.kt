package de.dorvonor.oneplatform.features.weekli

import androidx.lifecycle.ProcessLifecycleOwner
import app.browser.CustomTabsManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The Weekli brochure viewer (WeekliDocumentViewerActivity): the custom tabs its page's bridge
 * opens links with, built as ModuleFactories(22) builds them, on the process lifecycle
 * (ModuleFactories(20)).
 */
val weekliModule = module {
    single { CustomTabsManager(androidContext(), ProcessLifecycleOwner.get()) }
}
