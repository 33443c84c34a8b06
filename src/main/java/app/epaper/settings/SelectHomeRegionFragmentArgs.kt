/*
 * Writes the home region screen's toolbar title into a Bundle under the key title, and reads it
 * back from there; toBundle and fromBundle mirror each other.
 */
package app.epaper.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of SettingsSelectHomeRegionFragment: the toolbar [title] of the screen. */
data class SelectHomeRegionFragmentArgs(
    val title: String? = null,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("title", title) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectHomeRegionFragmentArgs {
            bundle.setClassLoader(SelectHomeRegionFragmentArgs::class.java.classLoader)
            // A bundle without the key gives a null title, the same as the default.
            return SelectHomeRegionFragmentArgs(if (bundle.containsKey("title")) bundle.getString("title") else null)
        }
    }
}
