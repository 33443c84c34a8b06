/*
 * Navigation directions for the region notification settings self action: each read of arguments
 * builds a new bundle holding regionUrl and title, null values included.
 */
package app.epaper.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.R

data class ActionSettingsNotificationRegionFragmentSelf(val regionUrl:String?,val title:String?):NavDirections {
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("regionUrl", regionUrl)
            bundle.putString("title", title)
            return bundle
        }

    override val actionId: Int
        get() = R.id.action_settings_notification_region_fragment_self

}
