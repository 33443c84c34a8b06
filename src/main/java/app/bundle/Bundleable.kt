package app.bundle

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * A navigation action with its arguments: [actionId] names the action (an R.id) and [toBundle]
 * puts the arguments under the names the destination reads; as [NavDirections] it is what
 * NavController.navigate takes.
 */
interface Bundleable : NavDirections {
    fun toBundle(): Bundle

    override val arguments: Bundle
        get() = toBundle()
}
