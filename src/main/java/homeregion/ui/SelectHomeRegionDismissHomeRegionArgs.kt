/*
 * Reads the selected region name back out of a navigation Bundle, under the same key the dismiss
 * action writes.
 */
package homeregion.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectHomeRegionDismissHomeRegionArgs(
    val selectedRegionName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectHomeRegionDismissHomeRegionArgs {
            bundle.classLoader = SelectHomeRegionDismissHomeRegionArgs::class.java.classLoader
            // A missing key and a null value each throw IllegalArgumentException, so the result
            // never holds a null name.
            if (!bundle.containsKey("selectedRegionName")) {
                throw IllegalArgumentException("Required argument \"selectedRegionName\" is missing and does not have an android:defaultValue")
            }
            val selectedRegionName: String = bundle.getString("selectedRegionName")
                ?: throw IllegalArgumentException("Argument \"selectedRegionName\" is marked as non-null but was passed a null value.")
            return SelectHomeRegionDismissHomeRegionArgs(selectedRegionName)
        }
    }
}
