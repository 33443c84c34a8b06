package app.stream

import io.ktor.utils.io.n_2

// Waits until the channel has at least one byte available and returns the channel's answer.
class ByteChannelReader(
    private val channel: n_2,
) {
    /**
     * With RawSourceByteChannel, a closed channel answers true even when no byte is buffered.
     */
    suspend fun read(): Boolean = channel.b(1)
}
