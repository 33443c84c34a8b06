package app.epaper.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.R

/**
 * Opens the home region selection of the settings (SettingsSelectHomeRegionFragment) with its
 * toolbar [title], under the keys SelectHomeRegionFragmentArgs.fromBundle reads.
 */
data class ActionToSettingsSelectHomeRegionFragment(val title: String?) : NavDirections {
    override val arguments: Bundle
        get() = SelectHomeRegionFragmentArgs(title).toBundle()

    override val actionId: Int
        get() = R.id.action_to_settings_select_home_region_fragment
}
