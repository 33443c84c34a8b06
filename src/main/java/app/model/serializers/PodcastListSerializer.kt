/*
 * Converts PodcastList values to and from kotlinx.serialization formats; all three elements are
 * optional. The type element reuses entry 1 of PodcastList.childSerializers, and the list uses
 * PodcastHolder.PODCAST, in every method here. Decoding collects the values read and a bitmask of
 * which elements appeared, then passes both to the PodcastList constructor. Encoding leaves out an
 * element that holds its skip value unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.serializers

import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast
import de.dorvonor.oneplatform.data.remote.podcast.model.PodcastList
import de.dorvonor.oneplatform.data.remote.podcast.model.Type
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PodcastListSerializer : GeneratedSerializer<PodcastList> {
    /**
     * Because every element is optional, a decoder may end the structure without yielding any of
     * them.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.remote.podcast.model.PodcastList", this, 3) {
        init {
            addElement("title", true)
            addElement("type", true)
            addElement("podcasts", true)
        }
    }

    /**
     * Entry 1 is wrapped in nullable because type decodes to Type?; entry 2 is left unwrapped to
     * match the non-nullable decodeSerializableElement used for podcasts.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
        val childSerializers = PodcastList.childSerializers
        return arrayOf(
            StringSerializer.nullable,
            childSerializers[1].nullable,
            PodcastHolder.PODCAST);
    }

    override fun deserialize(decoder: Decoder): PodcastList {
        /**
         * fields
         */
        var title: String? = null;
        var type: Type? = null;
        var podcasts: List<Podcast>? = null;

        // loop flag
        var loop = true;

        val generatedDecoder = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read: 0x01 for title, 0x02 for type, 0x04 for podcasts.
        var field = 0

        // setting value to each var
        while (loop) {
            // An index outside 0..2 that is not -1 throws UnknownFieldException carrying that
            // index.
            when (val i = generatedDecoder.decodeElementIndex(descriptor)) {
                //iterates over all elements of the object
                0 -> title = generatedDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, title).also { field = field or 0x01}
                1 -> type = generatedDecoder.decodeNullableSerializableElement(descriptor, 1, PodcastList.childSerializers[1], type).also { field = field or 0x02}
                2 -> podcasts = generatedDecoder.decodeSerializableElement(descriptor, 2, PodcastHolder.PODCAST, podcasts).also { field = field or 0x04}
                -1 -> loop = false // End flag
                else ->
                    throw UnknownFieldException(i)
            }
        }
        generatedDecoder.endStructure(descriptor)

        // Elements that were never read arrive as null together with their clear bits; for
        // example, input with only a title gives field 0x01.
        return PodcastList(field, title, type, podcasts)
    }

    override fun serialize(encoder: Encoder, value: PodcastList) {
        val generatedEncoder = encoder.beginStructure(descriptor)

        // Iterate over object fields and encode them
        var index = 0

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.title != null) {
            generatedEncoder.encodeNullableSerializableElement(descriptor, index, StringSerializer, value.title)
        }
        index++

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.type != null) {
            generatedEncoder.encodeNullableSerializableElement(descriptor, index, PodcastList.childSerializers[1], value.type)
        }
        index++

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.podcasts != emptyList<Podcast>()) {
            // The list is compared by content with an empty list, so any empty list is left out
            // unless defaults are forced.
            generatedEncoder.encodeSerializableElement(descriptor, index, PodcastHolder.PODCAST, value.podcasts)
        }

        generatedEncoder.endStructure(descriptor)
    }

}
