/*
 * Serializes PodcastTimestamp through kotlinx.serialization as three required elements: a long
 * timestamp and podcastId and episodeId strings. Deserialize accepts them in any order, records
 * each one present as a bit, and passes the mask first to the constructor along with the values.
 * Serialize writes all three by index every time. The element indices in the descriptor, in
 * childSerializers and in both methods must stay in step.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PodcastTimestampSerializer : GeneratedSerializer<PodcastTimestamp> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp", this, 3).apply {
            addElement("timestamp", false)
            addElement("podcastId", false)
            addElement("episodeId", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(LongSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): PodcastTimestamp = decoder.decodeStructure(descriptor) {
        // Absent elements leave timestamp at 0 and the ids null, so only the mask tells a real 0
        // apart from a missing timestamp.
        var timestamp = 0L
        var podcastId: String? = null
        var episodeId: String? = null
        // one bit per element that was read
        var seen = 0

        var index: Int
        // An index past 2 throws UnknownFieldException.
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    timestamp = decodeLongElement(descriptor, index)
                    // Bits 1, 2 and 4 follow element order, so timestamp plus podcastId alone give
                    // seen = 3.
                    seen = seen or 1
                }
                1 -> {
                    podcastId = decodeStringElement(descriptor, index)
                    seen = seen or 2
                }
                2 -> {
                    episodeId = decodeStringElement(descriptor, index)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        PodcastTimestamp(seen, timestamp, podcastId, episodeId)
    }

    override fun serialize(encoder: Encoder, value: PodcastTimestamp) = encoder.encodeStructure(descriptor) {
        // The timestamp is written as a long element, with no skipping of defaults.
        encodeLongElement(descriptor, 0, value.timestamp)
        encodeStringElement(descriptor, 1, value.podcastId)
        encodeStringElement(descriptor, 2, value.episodeId)
    }
}
