package compose

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * The view a fragment returns from onCreateView when its screen is written in Compose: a
 * ComposeView that shows [content] and disposes its composition with the fragment's view.
 */
fun Fragment.createComposeView(content: @Composable () -> Unit): View =
    createComposeView(fragment = this, content = content)

@JvmName("createComposeViewFor")
fun createComposeView(fragment: Fragment, content: @Composable () -> Unit): View =
    ComposeView(fragment.requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }
