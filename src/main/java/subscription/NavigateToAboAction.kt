/*
 * Navigation directions to the subscription activity from the settings status screen, carrying the
 * SKU and package name as string arguments.
 */
package subscription

import de.dorvonor.oneplatform.R
import android.os.Bundle
import androidx.navigation.NavDirections

data class NavigateToAboAction(
    val sku: String,
    val packageName: String
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_settingsStatusFragment_to_aboActivity

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read, with keys "sku" and "packageName" that the
            // destination must use.
            val bundle = Bundle()
            bundle.putString("sku", sku)
            bundle.putString("packageName", packageName)
            return bundle
        }

    override fun toString(): String {
        return "ActionSettingsStatusFragmentToAboActivity(sku=$sku, packageName=$packageName)"
    }
}
