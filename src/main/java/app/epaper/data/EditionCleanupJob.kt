/*
 * Runs DeleteOrphanedPagesAction against the repository after switching into the coroutine context
 * the repository exposes as networkClient.
 */
package app.epaper.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class EditionCleanupJob(private val repository: EpaperRepository) {

    suspend fun run(scope: CoroutineScope) {
        withContext(repository.networkClient) {
            DeleteOrphanedPagesAction(repository).invoke()
        }
    }
}
