package login.web

import app.core4.ViewState

/** Final state of a web login: [AccountSuccess] with the account, or [Cancelled]. */
abstract class AuthResult : ViewState {
    /** The redirect carried no usable account (the user cancelled, or the exchange failed). */
    data object Cancelled : AuthResult()
}

/** State of LoginWebViewModel before any redirect has arrived. */
data object LoginWebInitialState : ViewState

/** A login redirect is being exchanged for an account; the web view shows loading meanwhile. */
data object ViewStateUpdate : ViewState
