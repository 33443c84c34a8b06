package app.developersettings

import N7.b_2
import app.billing.AppStateViewModel
import app.billing.PreferencesViewModel
import app.core3.FeatureFlagsStore
import app.di4.ConsentProvider
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment

class KoinServiceLookup(private val fragment: DeveloperSettingsFragment, private val index: Int) {
    /**
     * The index picks the type to resolve. Any index other than 0, 1 or 2 resolves
     * ConsentProvider.
     */
    fun lookup(): Any? = when (index) {
        0 -> b_2.z(fragment).e(null, null, AppStateViewModel::class)
        1 -> b_2.z(fragment).e(null, null, PreferencesViewModel::class)
        2 -> b_2.z(fragment).e(null, null, FeatureFlagsStore::class)
        else -> b_2.z(fragment).e(null, null, ConsentProvider::class)
    }
}
