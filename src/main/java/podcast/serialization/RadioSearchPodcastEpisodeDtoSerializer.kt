/*
 * Converts RadioSearchPodcastEpisodeDto to and from a two-element structure: index 0 is the
 * episode list and index 1 is the Int totalCount. Both are optional, so serialize drops each one
 * equal to its default and deserialize restores the default for each one the input lacks.
 * childSerializers, deserialize and serialize all take the list serializer from the companion
 * extension at the end, so its order must match the descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package podcast.serialization

import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.Episode
import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.RadioSearchPodcastEpisodeDto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RadioSearchPodcastEpisodeDtoSerializer : GeneratedSerializer<RadioSearchPodcastEpisodeDto> {
    /**
     * The serial name is the DTO's fully qualified class name; the count 2 must match the
     * addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.RadioSearchPodcastEpisodeDto",
        this,
        2
    ).apply {
        addElement("episodes", true)
        addElement("totalCount", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            RadioSearchPodcastEpisodeDto.childSerializers[0],
            Int.serializer()
        )

    /**
     * For input holding only totalCount 3, episodes is never read and the result is an empty list
     * with totalCount 3.
     */
    override fun deserialize(decoder: Decoder): RadioSearchPodcastEpisodeDto =
        decoder.decodeStructure(descriptor) {

            // Read once before the loop, because the extension getter builds a new array and list
            // serializer on each access.
            val serializers = RadioSearchPodcastEpisodeDto.childSerializers
            // bit mask of the elements that were present in the input
            var status = 0
            var episodes: List<Episode>? = null
            var totalCount = 0

            var reading = true
            while (reading) {
                when (val nextIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // The earlier list is passed as the previous value, and the cast is needed
                        // because the array holds star-projected serializers.
                        episodes = decodeSerializableElement(descriptor, 0, serializers[0], episodes) as List<Episode>?
                        status = status or 1
                    }
                    1 -> {
                        totalCount = decodeIntElement(descriptor, 1)
                        status = status or 2
                    }
                    else -> throw UnknownFieldException(nextIndex)
                }
            }

            // Bit 1 is episodes and bit 2 is totalCount; a missing element keeps its default.
            RadioSearchPodcastEpisodeDto(if (status and 1 != 0) episodes!! else emptyList(), totalCount)
        }

    override fun serialize(encoder: Encoder, value: RadioSearchPodcastEpisodeDto) {
        encoder.encodeStructure(descriptor) {
            // List equality compares contents, so any empty list counts as the default and is left
            // out unless the format encodes defaults. The cast lets the star-projected serializer
            // accept value.episodes.
            if (shouldEncodeElementDefault(descriptor, 0) || value.episodes != emptyList<Episode>()) encodeSerializableElement(
                descriptor, 0, RadioSearchPodcastEpisodeDto.childSerializers[0] as KSerializer<Any?>, value.episodes
            )
            if (shouldEncodeElementDefault(descriptor, 1) || value.totalCount != 0) encodeIntElement(
                descriptor, 1, value.totalCount
            )
        }
    }

    /**
     * The DTO has no type parameters, so no type argument serializers exist.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}

// The child serializers of RadioSearchPodcastEpisodeDto by element index, as the plugin lists
// them: the episode list, then totalCount.
private val RadioSearchPodcastEpisodeDto.Companion.childSerializers: Array<KSerializer<*>>
    get() = arrayOf(ListSerializer(Episode.serializer()), Int.serializer())
