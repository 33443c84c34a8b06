package app.stream

import io.ktor.utils.io.ByteReadChannel

// Waits until the channel has at least one byte available and returns the channel's answer.
class ByteChannelReader(
    private val channel: ByteReadChannel,
) {
    /**
     * With RawSourceByteChannel, a closed channel answers true even when no byte is buffered.
     */
    suspend fun read(): Boolean = channel.awaitContent(1)
}
