package app.callbacks

import kotlinx.coroutines.Job
import java.util.concurrent.ThreadPoolExecutor

/**
 * Waits for the registry's job to complete, then releases each cached client and shuts down the
 * [ThreadPoolExecutor] behind it, also when waiting fails.
 */
suspend fun ExecutorShutdownCoroutine(registry: TaskExecutorRegistry) {
    // The registry must hold a Job under the Job key, or the `!!` throws before waiting starts.
    try {
        val service = registry.scopes[Job]!!
        service.join()
    } finally {
        // This runs even if the lookup throws or the wait is cancelled, so every client and
        // executor is still released.
        registry.apiConfigs.forEach { (_, apiConfig) ->
            apiConfig.client.release()
            (apiConfig.executor.get() as ThreadPoolExecutor).shutdown()
        }
    }
}
