/*
 * Navigation directions toward the region notification settings screen; arguments is rebuilt on
 * every read and always carries both regionUrl and title keys, even when null.
 */
package app.epaper.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.R

data class ActionToSettingsNotificationRegionFragment(val regionUrl:String?,val title:String?):NavDirections {
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("regionUrl", regionUrl)
            bundle.putString("title", title)
            return bundle
        }

    override val actionId: Int
        get() = R.id.action_to_settings_notification_region_fragment

}
