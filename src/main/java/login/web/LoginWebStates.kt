package login.web

import app.core4.ViewState

// The states are web page states as well (app.lambdas.ViewState), as the login web screens pass
// them on to the page (BaseWebFragment.handleState).

/** Final state of a web login: [AccountSuccess] with the account, or [Cancelled]. */
abstract class AuthResult : app.lambdas.ViewState(), ViewState {
    /** The redirect carried no usable account (the user cancelled, or the exchange failed). */
    data object Cancelled : AuthResult()
}

/** State of LoginWebViewModel before any redirect has arrived. */
data object LoginWebInitialState : app.lambdas.ViewState(), ViewState

/** A login redirect is being exchanged for an account; the web view shows loading meanwhile. */
data object ViewStateUpdate : app.lambdas.ViewState(), ViewState
