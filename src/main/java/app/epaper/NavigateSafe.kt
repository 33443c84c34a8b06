package app.epaper

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import timber.log.Timber

/**
 * Navigates to [resId] (a destination or an action) with [args] and [navOptions]; when the current
 * destination cannot reach it, the navigation is only logged, as navigation.navigateSafely does
 * for directions.
 */
fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle?, navOptions: NavOptions?) {
    try {
        navigate(resId, args, navOptions)
    } catch (e: IllegalArgumentException) {
        Timber.e(e, "Cannot navigate to $resId")
    }
}
