package app.epaper.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The fragment helpers of the app's R8-merged utility holder that the settings screens call: the
 * Compose view a fragment shows, and the NavController of the fragment's navigation host.
 */
object EpaperUtils {

    /** A ComposeView showing [content], disposed with the fragment's view. */
    @JvmStatic
    fun createComposeView(fragment: Fragment, content: @Composable () -> Unit): View =
        compose.createComposeView(fragment, content)

    /** The NavController of the navigation host that [fragment] is shown in. */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
