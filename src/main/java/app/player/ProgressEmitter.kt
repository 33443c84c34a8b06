/*
 * Wraps an upstream collector; kind 0 converts each value, and any other kind forwards it
 * unchanged and then pauses for positionMs milliseconds.
 */
package app.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ProgressEmitter(
	private val upstream: FlowCollector<Any?>,
	private val positionMs: Long,
	private val kind: Int
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		when (kind) {
			0 -> {
				// Emits the position as a percentage of the duration
				val duration = value as kotlin.time.Duration?
				val l = if (duration != null) (positionMs * 100) / duration.inWholeMilliseconds else 0L
				upstream.emit(l)
			}
			else -> {
				upstream.emit(value)
				delay(positionMs)
			}
		}
	}
}
