/*
 * Resolves one instance from the fragment's Koin container, with the index given at construction
 * choosing which type to fetch.
 */
package app.developersettings

import org.koin.android.ext.android.getKoin
import app.billing.AppStateViewModel
import app.billing.PreferencesViewModel
import app.core3.FeatureFlagsStore
import app.di4.ConsentProvider
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment

class KoinServiceLookup(private val fragment: DeveloperSettingsFragment, private val index: Int) {
    /**
     * Indexes 0, 1 and 2 select AppStateViewModel, PreferencesViewModel and FeatureFlagsStore; any
     * other value, negatives included, falls through to ConsentProvider, and the result comes back
     * untyped.
     */
    fun lookup(): Any? = when (index) {
        0 -> fragment.getKoin().get<Any?>(AppStateViewModel::class)
        1 -> fragment.getKoin().get<Any?>(PreferencesViewModel::class)
        2 -> fragment.getKoin().get<Any?>(FeatureFlagsStore::class)
        else -> fragment.getKoin().get<Any?>(ConsentProvider::class)
    }
}
