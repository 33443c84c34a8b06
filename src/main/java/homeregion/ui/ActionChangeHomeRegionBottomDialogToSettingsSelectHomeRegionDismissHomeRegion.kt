/*
 * Navigation directions to the destination given by its action id. Each read of arguments builds a
 * new Bundle that holds the region name under the key
 * SelectHomeRegionDismissHomeRegionArgs.fromBundle requires.
 */
package homeregion.ui

import de.dorvonor.oneplatform.R
import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionChangeHomeRegionBottomDialogToSettingsSelectHomeRegionDismissHomeRegion(
    val selectedRegionName: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_changeHomeRegionBottomDialog_to_settingsSelectHomeRegionDismissHomeRegion

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("selectedRegionName", selectedRegionName)
            return bundle
        }
}
