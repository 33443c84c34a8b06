/*
 * Typed navigation arguments for the ask-push dialog: fromBundle reads two required, non-null
 * strings from a Bundle. Each key must be present and hold a non-null String, otherwise an
 * IllegalArgumentException stops construction, so a returned instance has both values.
 */
package homeregion.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Аргументы диалога выбора домашней области.
 */
data class SelectHomeRegionAskPushDialogFragmentArgs(
    val selectedRegionName: String,
    val selectedRegionUrl: String
) : NavArgs
{
    companion object
    {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectHomeRegionAskPushDialogFragmentArgs
        {
            // Setting the class loader before reading lets the bundle unparcel its values with
            // this class's loader.
            bundle.classLoader = SelectHomeRegionAskPushDialogFragmentArgs::class.java.classLoader
            val __selectedRegionName :  String?
            if (bundle.containsKey("selectedRegionName")) {
                __selectedRegionName = bundle.getString("selectedRegionName")
                // containsKey is true for an explicitly stored null, so a present key with a null
                // value is rejected separately from a missing key. getString also yields null when
                // the stored value is not a String.
                if (__selectedRegionName == null) {
                    throw IllegalArgumentException("Argument \"selectedRegionName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedRegionName\" is missing and does not have an android:defaultValue")
            }
            val __selectedRegionUrl :  String?
            if (bundle.containsKey("selectedRegionUrl")) {
                __selectedRegionUrl = bundle.getString("selectedRegionUrl")
                if (__selectedRegionUrl == null) {
                    throw IllegalArgumentException("Argument \"selectedRegionUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedRegionUrl\" is missing and does not have an android:defaultValue")
            }
            return SelectHomeRegionAskPushDialogFragmentArgs(__selectedRegionName, __selectedRegionUrl)
        }
    }
    override fun toString() : String {
        return "SelectHomeRegionAskPushDialogFragmentArgs(selectedRegionName=$selectedRegionName, selectedRegionUrl=$selectedRegionUrl)"
    }
}
