/*
 * A function object keyed by which: 0 fetches DeepLinks and 1 fetches the BuildInfo instance
 * (aliased ClockProvider) from Koin through the fragment. Any other value yields the fragment.
 */
package app.main.flow

import app.buildinfo.BuildInfo as ClockProvider
import app.core3.DeepLinks
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import org.koin.android.ext.android.get

/** Resolves the fragment's dependencies, or returns the fragment itself. */
class FragmentProvider(
    private val view: StartWebFragment,
    private val which: Int,
) : () -> Any {
    override operator fun invoke(): Any = when (which) {
        0 -> view.get<DeepLinks>()
        1 -> view.get<ClockProvider>()
        else -> view
    }
}
