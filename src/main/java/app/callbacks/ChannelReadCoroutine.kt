/*
 * Runs the read source's block, writing into the writer scope's channel.
 */
package app.callbacks

import content.ReadFunction
import content.ReadSource
import io.ktor.utils.io.WriterScope

suspend fun ChannelReadCoroutine(scope: WriterScope, source: ReadSource) {
    (source as ReadFunction).block(scope.channel)
}
