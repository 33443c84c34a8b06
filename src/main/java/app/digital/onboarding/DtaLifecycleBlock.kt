package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import kotlinx.coroutines.CoroutineScope

/**
 * What DtaLifecycleCollector runs each time the DTA view is resumed: the view model's periodic
 * check for a newer archive issue (initViewModel), cancelled when the view leaves RESUMED.
 */
internal class DtaLifecycleBlock(
    private val fragment: DtaFragment,
    continuation: Nothing?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fragment.initViewModel()
}
