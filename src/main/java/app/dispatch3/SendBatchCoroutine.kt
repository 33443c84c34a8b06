package app.dispatch3

import app.api.BatchRequest
import kotlinx.coroutines.coroutineScope

/**
 * Sends a [BatchRequest] for [containerId] and [tagIds] through the dispatcher's repository.
 */
suspend fun BatchDispatcher.sendBatchCoroutine(containerId: Int, tagIds: List<Int>) {
    coroutineScope {
        repository.service.send(BatchRequest(containerId, tagIds, null))
    }
}
