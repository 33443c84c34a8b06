package app.digital.onboarding

import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import kotlinx.coroutines.CoroutineScope

private class DtaStateCollector(
    private val fragment: DtaFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if secondDelegate holds anything other than a LoginHandler.
        val vm = (fragment.secondDelegate.value) as LoginHandler
        val nav = fragment.findNavController()
        vm.login(nav, StateBlock(fragment, null))
    }

}
