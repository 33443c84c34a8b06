/*
 * Wraps one Koin lookup on the fragment as a zero-argument function, chosen by index when invoked.
 */
package app.main.flow

import app.config.AppBuildConfig
import app.region.ChrobryRegionFragment
import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment
import org.koin.android.ext.android.get

class ServiceLocatorProvider(private val fragment: RegionWebFragment, private val index: Int) : () -> Any?
{
    override fun invoke(): Any? {

        // 0 gives RegionState and 1 gives ChrobryRegionFragment. Every other index, negatives
        // included, falls back to AppBuildConfig.
        return when (this.index) {
            0 -> this.fragment.get<RegionState>()
            1 -> this.fragment.get<ChrobryRegionFragment>()
            else -> this.fragment.get<AppBuildConfig>()
        }
    }
}
