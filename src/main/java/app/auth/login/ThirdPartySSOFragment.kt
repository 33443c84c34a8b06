/*
 * Base fragment for screens offering third-party sign-in. It holds the AuthViewModel, a launcher
 * for ThirdPartySSOContract whose result AccountResultCallback turns into a SetAccountEvent, and
 * the Apple and Google SignInAction instances exposed for click handlers. Once the view exists, it
 * seeds the view model with the current back-stack entry's SavedStateHandle. It then collects the
 * view model's state flow through LoginStateCollector, which pops the back stack when the state
 * returns to Initial.
 */
package app.auth.login

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import auth.GoogleIdTokenFetcher
import app.auth3.SsoProvider
import app.auth4.AuthViewModel
import app.auth4.InitEvent
import auth.thirdpartysso.ThirdPartySSOContract
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ThirdPartySSOFragment(
    @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId) {

    /**
     * Scoped to the back-stack entry that FragmentProvider returns, so the view model lives as
     * long as that entry rather than this fragment.
     */
    val authViewModel: AuthViewModel by viewModel(ownerProducer = FragmentProvider(this))

    val thirdPartySsoLauncher: ActivityResultLauncher<SsoProvider> =
        registerForActivityResult(
            ThirdPartySSOContract,
            AccountResultCallback(this)
        )

    val appleSignInAction = SignInAction(this, 0)
    val googleSignInAction = SignInAction(this, 1)

    val googleIdTokenFetcher: GoogleIdTokenFetcher by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val entry = findNavController().currentBackStackEntry
        val handle = entry?.savedStateHandle
        if (handle != null) {
            authViewModel.handleEvent(InitEvent(handle))
        }
        val stateFlow = authViewModel.stateFlow
        // Runs in the view's lifecycleScope, not the fragment's, so collection lasts until the
        // fragment's view is destroyed.
        stateFlow.onEach(LoginStateCollector(this)::collect).launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
