/*
 * Runs a request through the engine as a TaskExecutorRegistry, but throws a closed-engine
 * exception when the engine has no active job.
 */
package app.network

import app.callbacks.TaskExecutorRegistry
import app.request.RequestData
import io.ktor.client.engine.ClientEngineClosedException
import kotlinx.coroutines.Job

private suspend fun executeEngine(engine: HttpEngine, data: RequestData): Any {
	val job = engine.coroutineContext[Job]
	if (job == null || !job.isActive) {
		throw ClientEngineClosedException(0)
	}
	return (engine as TaskExecutorRegistry).execute(data)
}
