/*
 * Reduces authentication events to screen states: init moves to loading, setting an account is
 * turned into an error unless already ready, and an auth check refreshes. Every event leaves a
 * ReadyState unchanged.
 */
package app.auth4

import app.core4.BaseStateViewModel
import app.core4.ViewIntent

class AuthViewModel :
  BaseStateViewModel<AuthState, ViewIntent>(initialState = AuthInitialState) {
  
  /**
   * The cast throws ClassCastException for any intent that is not an AuthEvent.
   */
  override fun handleEvent(viewIntent: ViewIntent) = when (val event = viewIntent as AuthEvent) {
    is InitEvent -> reduceState(reduceFun@{ initialState: AuthState ->
      when (initialState) {
        is ReadyState -> initialState
        else -> LoadingState(
          loadingAction = "init"
        )
      }
    })
    is SetAccountEvent -> reduceState(reduceFun@{ state: AuthState ->
      when (state) {
        is ReadyState -> state
        else -> state +
            ErrorState(
              failedAction = state,
              error = IllegalStateException("trying to set account on not ready state"),
              title = "account init",
              text = listOf("account init failed")
            )
      }
    })
    // Skips the reducer entirely when already ready, answering Unit.
    AuthCheckEvent -> if (currentState !is ReadyState)
      reduceState(reduceFun@{ state: AuthState ->
        when (state) {
          is ReadyState -> state
          else -> RefreshState(
            refreshingState = state
          )
        }
      })
    else Unit
  }
}
