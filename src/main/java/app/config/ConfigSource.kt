package app.config

import kotlinx.coroutines.flow.Flow

/**
 * The app configuration repository as the login reads it: the signed-in reader's subscriptions,
 * which LoginWebViewModel waits for (a while) after a sign-in so the screens behind the login see
 * them.
 */
interface ConfigSource {
    /** The reader's subscriptions as they are loaded. */
    fun getFlow(): Flow<Any?>
}

/** The name the view-model definitions (DefinitionDispatcher) give the configuration source. */
typealias LoginSession = ConfigSource
