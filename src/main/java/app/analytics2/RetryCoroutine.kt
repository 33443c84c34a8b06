package app.analytics2

import collectors.SettingsCollector

import app.di4.ConsentProvider
import app.di4.SettingsKey

import kotlinx.coroutines.flow.distinctUntilChanged

// Passes each new settings value from the consent provider to the collector.
suspend fun MultiHolder.retryCoroutine() {
    val consentProvider = first as ConsentProvider
    // Repeated equal values are dropped, so the collector runs only when the settings actually
    // change.
    val settings = consentProvider.observe(SettingsKey).distinctUntilChanged()
    val collector = SettingsCollector(4, this)
    settings.collect(collector)
}
