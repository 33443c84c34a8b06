package app.auth4

import app.core4.UiState
import app.core4.ViewIntent

/** Events AuthViewModel handles: [InitEvent], [SetAccountEvent] and [AuthCheckEvent]. */
sealed class AuthEvent : ViewIntent

/** Asks the view model to re-check the account; a ready state is kept as it is. */
data object AuthCheckEvent : AuthEvent()

/** State of the sign-in screen's account handling. */
sealed class AuthState : UiState {
    /**
     * Puts [error] over this state. The error keeps the state it failed in as
     * [ErrorState.failedAction], so the result is the error itself.
     */
    operator fun plus(error: ErrorState): AuthState = error

    companion object {
        /** The state before anything happened ([AuthInitialState]). */
        val Initial: AuthState get() = AuthInitialState
    }
}

/** The auth view model's state as its observers name it; the same type as [AuthState]. */
typealias AuthEvents = AuthState

/** Nothing has happened yet. */
data object AuthInitialState : AuthState()

/**
 * The login flow is over and the screens of the login wait for nothing: the login web screens
 * (login.web.BaseWebFragment) close when they see it.
 */
data object AuthIdle : AuthState()

/** The account of a finished login is being loaded; the login web screens close then as well. */
data object AuthLoading : AuthState()

/** An account is set and usable. */
data object ReadyState : AuthState()

/** [loadingAction] names what is being loaded (for example "init"). */
data class LoadingState(val loadingAction: String) : AuthState()

/** The account is being checked again while [refreshingState] stays on screen. */
data class RefreshState(val refreshingState: AuthState) : AuthState()

/**
 * [failedAction] is the state in which [error] happened; [title] and [text] are what the screen
 * shows about it.
 */
data class ErrorState(
    val failedAction: AuthState,
    val error: Throwable,
    val title: String,
    val text: List<String>,
) : AuthState()
