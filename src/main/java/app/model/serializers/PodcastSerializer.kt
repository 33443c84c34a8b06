/*
 * Converts Podcast values to and from kotlinx.serialization formats. A Podcast has eight elements:
 * five required strings, then a nullable thumbnail, a count and an episode list, all three
 * optional. Decoding reads elements in any order, sets one bit per element read, and passes the
 * bitmask and all values by name to Podcast's constructor. Encoding always writes the five strings
 * and writes each optional element only when it differs from its skip value or the format asks for
 * defaults. The episode list serializer is always entry 7 of Podcast.childSerializers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.serializers

import de.dorvonor.oneplatform.data.remote.podcast.model.Episode
import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PodcastSerializer : GeneratedSerializer<Podcast> {
    /**
     * Element 0 is serialized under the name _id, although deserialize and serialize bind it to
     * id.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.remote.podcast.model.Podcast", this, 8) {
        init {
            addElement("_id", false)
            addElement("title", false)
            addElement("description", false)
            addElement("thumbnail300", false)
            addElement("thumbnail630", false)
            addElement("thumbnailHighlight", true)
            addElement("totalCount", true)
            addElement("latestEpisodes", true)
        }
    }

    /**
     * Only entry 5 is nullable; totalCount uses plain IntSerializer because it decodes into a
     * non-null Int.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
        val childSerializers = Podcast.childSerializers
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer,
            StringSerializer.nullable, IntSerializer, childSerializers[7])
    }

    override fun deserialize(decoder: Decoder): Podcast {
        /**
         * fields
         */
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var thumbnail300: String? = null
        var thumbnail630: String? = null
        var thumbnailHighlight: String? = null
        // totalCount stays 0 when absent; bit 0x40 shows whether it was actually read.
        var totalCount = 0
        var latestEpisodes: List<Episode>? = null

        // loop flag
        var loop = true;

        val generatedDecoder = decoder.beginStructure(descriptor)
        // Bit n marks element n as read, so the mask runs from 0 to 0xFF; reading only _id and
        // title gives 0x03.
        var field = 0

        // setting value to each var
        while (loop) {
            when (val i = generatedDecoder.decodeElementIndex(descriptor)) {
                //iterates over all elements of the object
                0 -> id = generatedDecoder.decodeStringElement(descriptor, 0).also { field = field or 0x00000001}
                1 -> title = generatedDecoder.decodeStringElement(descriptor, 1).also { field = field or 0x00000002}
                2 -> description = generatedDecoder.decodeStringElement(descriptor, 2).also { field = field or 0x00000004}
                3 -> thumbnail300 = generatedDecoder.decodeStringElement(descriptor, 3).also { field = field or 0x00000008}
                4 -> thumbnail630 = generatedDecoder.decodeStringElement(descriptor, 4).also { field = field or 0x00000010}
                5 -> thumbnailHighlight = generatedDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, thumbnailHighlight).also { field = field or 0x00000020}
                6 -> totalCount = generatedDecoder.decodeIntElement(descriptor, 6).also { field = field or 0x00000040}
                // The current value of the list is passed as the previous value; any index outside
                // 0..7 that is not -1 throws UnknownFieldException.
                7 -> latestEpisodes = generatedDecoder.decodeSerializableElement(descriptor, 7, Podcast.childSerializers[7], latestEpisodes).also { field = field or 0x00000080}
                -1 -> loop = false // End flag
                else ->
                    throw UnknownFieldException(i)
            }
        }
        generatedDecoder.endStructure(descriptor)

        // Named arguments make this call independent of parameter order; a required string that
        // was never read is passed as null, with its bit clear.
        return Podcast(field = field, id=id, title=title, description = description, thumbnail300 = thumbnail300, thumbnail630 = thumbnail630, thumbnailHighlight=thumbnailHighlight, totalCount=totalCount, latestEpisodes=latestEpisodes);
    }

    override fun serialize(encoder: Encoder, value: Podcast) {
        val generatedEncoder = encoder.beginStructure(descriptor)

        // Iterate over object fields and encode them
        var index = 0
        // The five required strings are written unconditionally at indices 0 to 4, which leaves
        // index at 5 for thumbnailHighlight.
        generatedEncoder.encodeStringElement(descriptor, index++, value.id)
        generatedEncoder.encodeStringElement(descriptor, index++, value.title)
        generatedEncoder.encodeStringElement(descriptor, index++, value.description)
        generatedEncoder.encodeStringElement(descriptor, index++, value.thumbnail300)
        generatedEncoder.encodeStringElement(descriptor, index++, value.thumbnail630)
        if (generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.thumbnailHighlight != null) {
            generatedEncoder.encodeNullableSerializableElement(descriptor, index, StringSerializer, value.thumbnailHighlight)
        }
        index++

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.totalCount != -1) {
            // totalCount is left out only when it equals -1 and defaults are not forced.
            generatedEncoder.encodeIntElement(descriptor, index, value.totalCount)
        }
        index++

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.latestEpisodes != emptyList<Episode>()) {
            // The list is compared by content, so any empty episode list is left out unless
            // defaults are forced.
            generatedEncoder.encodeSerializableElement(descriptor, index, Podcast.childSerializers[7], value.latestEpisodes)
        }

        generatedEncoder.endStructure(descriptor)
    }

}
