package app.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * What CmpPurController2 casts the [AppConfig] it gets to: the repository's login state. The
 * repository class itself is not in the sources.
 */
interface AppConfigImpl : AppConfig {
    val loginState: LoginState
}

/** The user's login state; [isLoggedIn] is null until it is known. */
interface LoginState {
    val isLoggedIn: Flow<Boolean?>
}
