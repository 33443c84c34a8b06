/*
 * Fetches LoginHandler from Koin and the fragment's NavController, then starts login and asks the
 * fragment's view model to show the fragment from the callback. It must run while the fragment is
 * hosted by a NavHost, because findNavController throws otherwise.
 */
package app.digital.onboarding

import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import kotlinx.coroutines.CoroutineScope
import app.login.LoginHandler
import org.koin.android.ext.android.get

class DtaStateCollector(
    private val fragment: DtaFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.get<LoginHandler>()
        val nav = fragment.findNavController()
        vm.login(nav) { fragment.viewModel.performShowFragmentInDta() }
    }

}
