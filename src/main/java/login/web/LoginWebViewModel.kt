/*
 * Turns a login redirect into a view state: the inherited handler resolves the account,
 * subscriptions load for a resolved one, and the outcome is reduced into state.
 */
package login.web

import androidx.lifecycle.viewModelScope
import app.auth4.AuthResponseHandler
import app.config.ConfigSource
import app.core4.ViewEvent
import app.core4.ViewState
import app.data.repository.AccountRepository
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginWebViewModel(
	repository: AccountRepository,
	private val subscriptionSource: ConfigSource
) : AuthResponseHandler<ViewState, ViewEvent>(LoginWebInitialState, repository) {

	override fun handleEvent(event: ViewEvent) {
		// Any other event type throws ClassCastException here.
		event as AuthResultEvent
		// the event holds the auth redirect, so it is not written to the log
		Timber.d("Handle event OnAuthResult")
		viewModelScope.launch {
			resolveAccount(event)
		}
	}

	private suspend fun resolveAccount(event: AuthResultEvent) {
		reduceState { ViewStateUpdate } // block webview
		val account = handleAuthResponse(event.redirectUri, event.authRequest)
		// A null account ends as AuthResult.Cancelled; a non-null one first waits for
		// loadSubscriptions, then becomes AccountSuccess.
		val result = account?.run {
			loadSubscriptions()
			AccountSuccess(this)
		} ?: AuthResult.Cancelled
		reduceState { result }
	}

	@OptIn(FlowPreview::class)
	private suspend fun loadSubscriptions() {
		// Errors, including a timeout from the operator below, are swallowed, so toList returns
		// whatever arrived before the failure and login still succeeds.
		val resp = subscriptionSource.getFlow()
			.timeout(queryTimeout)
			.catch { }
			.toList()
		Timber.d("Subscriptions loaded: $resp")
	}
}
