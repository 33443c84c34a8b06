package epaperhelpers

import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

/**
 * The Compose view an e-paper fragment returns from onCreateView; its composition is disposed with
 * the fragment's view (see compose.createComposeView).
 */
fun Fragment.createComposeView(content: @Composable () -> Unit): View =
    compose.createComposeView(fragment = this, content = content)
