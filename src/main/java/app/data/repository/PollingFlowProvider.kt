package app.data.repository

import app.main.StatusProvider
import kotlinx.coroutines.flow.Flow

/**
 * What the start-up view model's status source is cast to (EventSubscriber): each emission of
 * [statusUpdates] is a status change the view model turns into a start-up task. The class itself
 * is not in the sources.
 */
abstract class PollingFlowProvider : StatusProvider {
    abstract fun statusUpdates(): Flow<Unit>
}
