package app.data.repository

import kotlinx.coroutines.flow.StateFlow

/**
 * What LoginHandler casts the [AppConfig] it gets to once the login flow is done: the session,
 * whose store's current state is the login result handed to the caller. The repository class
 * is not in the sources.
 */
interface DefaultAppConfig : AppConfig {
    val session: Session
}

/** The user's session. */
interface Session {
    val store: SessionStore
}

/** Holds the session's state. */
interface SessionStore {
    val state: StateFlow<Any?>
}
