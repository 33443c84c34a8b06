/*
 * A nested web screen configured by its navigation arguments: the url doubles as the title, and
 * showMenuButtons decides the share menu. An internal link goes back to the start web screen when
 * its path is empty. Otherwise it pushes another copy of this screen. Each resume raises a visit
 * counter that stops at two.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import de.dorvonor.oneplatform.features.main.R
import timber.log.Timber
import app.main.flow.SecondLevelWebFragmentArgs
import app.main.SecondLevelWebFragmentAction
import org.koin.android.ext.android.inject
import visits.VisitCounter
import app.lambdas.BaseWebFragment

class SecondLevelWebFragment : BaseWebFragment() {
    private val linkViewModel: SecondLevelWebFragmentArgs by navArgs()

    private val visitCounterLazy = inject<VisitCounter>()

    override fun hasShareMenu(): Boolean = linkViewModel.showMenuButtons

    override val currentTitle: String get() = linkViewModel.url

    override fun openInternalUri(uri: Uri) {
        // Trimming slashes makes "/", "//" and a missing path count as root. "/news/" becomes
        // "news" and goes deeper.
        val isWebSideRoot = uri.path?.trim('/').isNullOrEmpty()

        Timber.d("Launch link (isWebSideRoot: $isWebSideRoot): $uri")
        if (isWebSideRoot) {
            // Go to the start
            findNavController().navigate(
                resId = R.id.startWebFragment,
                args = null,
                navOptions = navOptions {
                    // Being inclusive removes any existing start entry, so the navigation leaves
                    // one fresh start screen instead of stacking a second.
                    popUpTo(R.id.startWebFragment) {
                        inclusive = true
                    }
                },
            )
        } else {
            // Go deeper
            val action = SecondLevelWebFragmentAction(url = uri.toString(), showMenuButtons = true)
            findNavController().navigate(action)
        }
    }

    override fun onResume() {
        super.onResume()
        // Counts visits, stopping at two
        val visitCounter = visitCounterLazy.value
        // Successive resumes take the count from 0 to 1 to 2, after which it stays at 2.
        if (visitCounter.count < 2) {
            visitCounter.count++
        }
    }
}
