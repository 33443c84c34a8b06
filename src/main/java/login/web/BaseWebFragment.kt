/*
 * Base for login web screens: redirect effects become AuthResultEvents for the activity-scoped
 * LoginWebViewModel, whose state flows back through handleState, while AuthViewModel's loading or
 * idle state closes the flow.
 */
package login.web

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.auth4.AuthIdle
import app.auth4.AuthLoading
import app.auth4.AuthViewModel
import app.core4.viewLifecycleScope
import app.lambdas.AuthRedirectEffect
import app.lambdas.LoadingState
import app.lambdas.ViewState
import app.lambdas.WebViewEffect
import app.lambdas.WebViewFragment
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class BaseWebFragment : WebViewFragment() {

	/**
	 * Activity-scoped, so all login fragments share one instance of each model.
	 */
	private val loginViewModel by activityViewModel<LoginWebViewModel>()
	private val authViewModel by activityViewModel<AuthViewModel>()

	final override fun hasShareMenu() = false

	final override fun hasNavigationBar() = false

	/**
	 * A redirect effect carries only a URI, so the request comes from the subclass; other effects
	 * go to the base class.
	 */
	final override fun handleEffect(effect: WebViewEffect) {
		when (effect) {
			is AuthRedirectEffect -> loginViewModel.sendEvent(AuthResultEvent(effect.uri, authRequest))
			else -> super.handleEffect(effect)
		}
	}

	override fun handleState(state: ViewState) {
		// show loading while the login result is processed
		if (loginViewModel.uiState.value is ViewStateUpdate) {
			super.handleState(LoadingState(0))
		} else {
			super.handleState(state)
		}
	}

	/**
	 * Read on every redirect effect, so it must be available once the page can redirect.
	 */
	abstract val authRequest: AuthRequest

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// close the login flow when the auth state is loading or idle
		authViewModel.uiState.onEach { state ->
			if (state == AuthLoading || state == AuthIdle) {
				// The inclusive pop removes web_progress and every destination above it.
				findNavController().popBackStack(R.id.web_progress, true)
			}
		}.launchIn(viewLifecycleScope)

		// observe the login state
		viewLifecycleScope.launch {
			// Collection is tied to the view lifecycle scope, so it stops with the view and starts
			// again on the next onViewCreated.
			loginViewModel.uiState.collect(::handleState)
		}
	}
}
