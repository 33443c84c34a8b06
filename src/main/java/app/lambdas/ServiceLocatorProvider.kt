/*
 * Looks up a dependency in the fragment's Koin scope on every invoke, with the type fixed by the
 * constructor index, so resolution is deferred until first use; the file opts into KoinInternalApi
 * for the scope access it uses.
 */
@file:OptIn(KoinInternalApi::class)

package app.lambdas

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

// Resolves one of the fragment's injected dependencies, selected by index
class ServiceLocatorProvider(
    private val fragment: BaseWebFragment,
    private val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Indexes 0 to 9 map in order to ten types, e.g. 4 yields the LocaleStore; any other index
        // returns the fragment itself instead of failing.
        return when (index) {
            // The two nulls pass no qualifier and no parameters to the Koin lookup.
            0 -> fragment.getKoinScope().get(DialogPresenter::class, null, null)
            1 -> fragment.getKoinScope().get(DeepLinks::class, null, null)
            2 -> fragment.getKoinScope().get(CmpManager::class, null, null)
            3 -> fragment.getKoinScope().get(DeepLinkRouter::class, null, null)
            4 -> fragment.getKoinScope().get(LocaleStore::class, null, null)
            5 -> fragment.getKoinScope().get(ConfigStore::class, null, null)
            6 -> fragment.getKoinScope().get(WebFeatureRepository::class, null, null)
            7 -> fragment.getKoinScope().get(FeatureFlagsStore::class, null, null)
            8 -> fragment.getKoinScope().get(VibratorHelper::class, null, null)
            9 -> fragment.getKoinScope().get(AiSummaryNavigator::class, null, null)
            else -> fragment
        }
    }
}
