/*
 * A base for top-level web screens. The share menu is always off, and the title defaults to the
 * app name unless a subclass overrides it. Every internal link opens a second-level web screen
 * with its menu buttons shown.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.net.Uri
import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.main.R
import app.main.SecondLevelWebFragmentAction
import org.koin.android.ext.android.inject
import app.lambdas.BaseWebFragment
import app.core3.AppUrlBuilder as TopLevelState

@Suppress("LeakingThis")
open class TopLevelWebFragment : BaseWebFragment() {
    private val stateLazy = inject<TopLevelState>()

    private val titleLazy = lazy {
        // Read lazily because getString needs an attached context; the first read is cached for
        // later calls.
        getString(R.string.app_name)
    }

    final override fun hasShareMenu(): Boolean = false

    open override val currentTitle: String? get() = titleLazy.value

    /**
     * Final, so every internal uri from any top-level screen, including a root path, goes to the
     * second-level screen.
     */
    final override fun openInternalUri(uri: Uri) {
        val url = uri.toString()
        val action = SecondLevelWebFragmentAction(url = url, showMenuButtons = true)
        findNavController().navigate(action)
    }
}
