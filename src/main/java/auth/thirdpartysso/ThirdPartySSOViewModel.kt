/*
 * Runs the third-party SSO login as a state machine on top of AuthResponseHandler. A chosen
 * provider leads to StartLoginProcess, or to Pending if a request is already saved. The first
 * response saves the request and moves to Pending. A response in Pending consumes the saved
 * request to build an account and ends in Success or Finished. Keeping the request in
 * SavedStateHandle lets a recreated view model resume at Pending rather than launch the login
 * again.
 */
package auth.thirdpartysso

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth4.AuthResponseHandler
import app.core4.Event
import app.data.repository.AccountCreator
import timber.log.Timber
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import kotlinx.coroutines.launch

class ThirdPartySSOViewModel(accountCreator: AccountCreator, private val authRequest: AuthRequest, private val savedState: SavedStateHandle) : AuthResponseHandler<ThirdPartySSOState, Event>(Initial, accountCreator){

    override fun handleEvent(event: Event) {
        // Only ThirdPartySSOEvent subclasses are expected; any other Event throws
        // ClassCastException here.
        val event = event as ThirdPartySSOEvent
        Timber.d("Handle event ${event.javaClass.simpleName}");
        when(event){
            is ProviderSelected -> {
                val ssoProvider = event.provider;
                val pendingAuth = savedState.get<AuthRequest>("HANDLE_AUTH_REQUEST")
                val nextState: ThirdPartySSOState;
                // A saved request means the login was already launched, so the view model waits
                // rather than opening the page twice.
                if(pendingAuth == null){
                    val responseUri = ssoProvider.buildAuthorizationUri(authRequest);
                    nextState = StartLoginProcess(responseUri);
                }else{
                    nextState = Pending;
                }
                reduceState { nextState }
            }
            ProviderUnavailable -> {
                this.reduceState {
                    Initial
                }
            }
            is ResponseReceived -> {
                // Resolving may suspend while the account is created, so it runs in
                // viewModelScope.
                viewModelScope.launch {
                    val responseUri = event.responseUri
                    resolveResponse(responseUri);
                }
            }
        }
    }
    suspend fun resolveResponse(responseUri:  Uri?){
        val nextState = when(currentState){
            is Pending -> fetchAccount(responseUri)
            is StartLoginProcess -> {
                // Saving the request here is what lets a later response, or a recreated view
                // model, reach fetchAccount.
                savedState["HANDLE_AUTH_REQUEST"] = authRequest;
                Pending
            }
            else -> Finished
        }
        reduceState {
            nextState
        }
    }
    // Consumes the stored request and exchanges the response for an account
    suspend fun fetchAccount(responseUri:  Uri?): ThirdPartySSOState {
        val authRequest = savedState.get<AuthRequest>("HANDLE_AUTH_REQUEST");
        if(authRequest == null)
            return Finished;
        // Clearing the key before the exchange means a repeated response ends in Finished rather
        // than a second exchange.
        savedState.set<AuthRequest>("HANDLE_AUTH_REQUEST", null);
        val account = handleAuthResponse(responseUri, authRequest);
        return if (account != null) Success(account) else Finished
    }
}

/** The caller asked to sign in with [provider]. */
data class ProviderSelected(val provider: app.auth3.SsoProvider) : ThirdPartySSOEvent()

/**
 * The Xpresso SSO hub's login page for this provider, carrying the OAuth code request (PKCE
 * challenge, state, redirect ln://oauth) of [authRequest].
 */
fun app.auth3.SsoProvider.buildAuthorizationUri(authRequest: AuthRequest): Uri =
    authRequest.buildAuthorizationUri(
        Uri.parse("${authRequest.xpressoEndpoint.url}v4/hub/sso/login/${name.lowercase()}"),
    )
