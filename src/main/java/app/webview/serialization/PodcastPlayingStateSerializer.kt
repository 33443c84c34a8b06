/*
 * Serializes PodcastPlayingState through kotlinx.serialization as three required elements: an
 * isPlaying boolean and podcastId and episodeId strings. Deserialize reads them in any order,
 * records which ones arrived in a bitmask, and passes it to the constructor, whose parameter order
 * differs from the descriptor's. Serialize always writes all three elements by index, so the
 * indices in the descriptor, in childSerializers and in both methods must stay aligned.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PodcastPlayingStateSerializer : GeneratedSerializer<PodcastPlayingState> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState", this, 3).apply {
            addElement("isPlaying", false)
            addElement("podcastId", false)
            addElement("episodeId", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(BooleanSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): PodcastPlayingState = decoder.decodeStructure(descriptor) {
        // When elements are absent, isPlaying stays false and the ids stay null; the bitmask
        // records which values were actually read.
        var isPlaying = false
        var podcastId: String? = null
        var episodeId: String? = null
        // one bit per element that was read
        var seen = 0

        var index: Int
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    isPlaying = decodeBooleanElement(descriptor, index)
                    // Bits are 1, 2 and 4 in element order, so input with only isPlaying and
                    // episodeId gives seen = 5.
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

        // Arguments run podcastId, mask, episodeId, isPlaying, which differs from the descriptor
        // order.
        PodcastPlayingState(podcastId, seen, episodeId, isPlaying)
    }

    override fun serialize(encoder: Encoder, value: PodcastPlayingState) = encoder.encodeStructure(descriptor) {
        // There is no skipping of defaults here: every element is written, matching their required
        // flags.
        encodeBooleanElement(descriptor, 0, value.isPlaying)
        encodeStringElement(descriptor, 1, value.podcastId)
        encodeStringElement(descriptor, 2, value.episodeId)
    }
}
