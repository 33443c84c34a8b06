/*
 * Runs DtaLifecycleBlock for the fragment each time its view lifecycle reaches RESUMED and cancels
 * it when the view drops below that state. The call suspends until that view lifecycle is
 * destroyed.
 */
package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class DtaLifecycleCollector(
    private val fragment: DtaFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            app.digital.onboarding.DtaLifecycleBlock(fragment, null)
        )
    }

}
