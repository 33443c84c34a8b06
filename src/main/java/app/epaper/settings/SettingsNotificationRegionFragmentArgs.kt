/*
 * Typed arguments of the region notification settings screen, read back from a bundle. Any of the
 * three keys that is absent becomes null. Bundles from the two action classes set only regionUrl
 * and title, so they yield a null categoryId.
 */
package app.epaper.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class SettingsNotificationRegionFragmentArgs(
    val regionUrl: String? = null,
    val title: String? = null,
    val categoryId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsNotificationRegionFragmentArgs {
            bundle.setClassLoader(SettingsNotificationRegionFragmentArgs::class.java.classLoader)
            val regionUrl = if (bundle.containsKey("regionUrl"))
                bundle.getString("regionUrl")
            else
                null
            val title = if (bundle.containsKey("title"))
                bundle.getString("title")
            else
                null
            val categoryId = if (bundle.containsKey("categoryId")) bundle.getString("categoryId") else null
            return SettingsNotificationRegionFragmentArgs(regionUrl, title, categoryId)
        }
    }
}
