/*
 * Holds the navigation arguments for a second-level web screen and rebuilds them from a Bundle.
 */
package app.main.flow

import android.os.Bundle
import androidx.navigation.NavArgs

data class SecondLevelWebFragmentArgs(
    val url: String,
    val showMenuButtons: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecondLevelWebFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = SecondLevelWebFragmentArgs::class.java.classLoader
            // A missing url key and a null url both throw IllegalArgumentException.
            require(bundle.containsKey("url")) { "Required argument \"url\" is missing and does not have an android:defaultValue" }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            // showMenuButtons defaults to true only when its key is absent.
            return SecondLevelWebFragmentArgs(url, if (bundle.containsKey("showMenuButtons")) bundle.getBoolean("showMenuButtons") else true)
        }
    }
}
