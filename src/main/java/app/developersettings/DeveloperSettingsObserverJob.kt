/*
 * Suspends while collecting the fragment's app-state purchases flow, passing each emission to an
 * EventHandler built with 14 and the fragment.
 */
package app.developersettings

import app.handlers.EventHandler
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment

class DeveloperSettingsObserverJob(private val fragment: DeveloperSettingsFragment) {
    suspend fun observe() {
        fragment.appState().purchases.collect(EventHandler(14, fragment))
    }
}
