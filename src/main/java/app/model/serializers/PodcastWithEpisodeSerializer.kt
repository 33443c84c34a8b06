/*
 * Converts PodcastWithEpisode values with ten elements to and from kotlinx.serialization formats.
 * The descriptor's indices drive childSerializers, the when branches in deserialize and the write
 * order in serialize, so all four must change together. Decoding accepts elements in any order,
 * sets one bit per element, and refuses to build the object unless all seven required elements
 * were read. Encoding always writes the seven required strings and writes the three nullable ones
 * only when they are non-null or defaults are requested.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.serializers

import app.serial.time.DateSerializer
import de.dorvonor.oneplatform.data.remote.podcast.model.PodcastWithEpisode
import java.util.Date
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PodcastWithEpisodeSerializer : GeneratedSerializer<PodcastWithEpisode> {
    /**
     * Elements 2 to 4 (description, publishDate, duration) are the only optional elements and the
     * only nullable entries in childSerializers.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.remote.podcast.model.PodcastWithEpisode", this, 10) {
        init {
            addElement("id", false)
            addElement("title", false)
            addElement("description", true)
            addElement("publishDate", true)
            addElement("duration", true)
            addElement("url", false)
            addElement("parentId", false)
            addElement("parentTitle",false)
            addElement("parentLogo300x300", false)
            addElement("parentLogo630x630", false)
        }
    }

    /**
     * The entries follow descriptor order: two strings, three nullable serializers, then five
     * strings.
     */
    override fun childSerializers(): Array<KSerializer<*>>{
        return arrayOf(StringSerializer, StringSerializer,
            StringSerializer.nullable,
            DateSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer, StringSerializer, StringSerializer,
            StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): PodcastWithEpisode {
        /**
         * fields
         */
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var publishDate: Date? = null
        var duration: Int? = null
        var url: String? = null
        var parentID: String? = null
        var parentTitle: String? = null
        var parentLogo300: String? = null
        var parentLogo630: String? = null

        // loop flag
        var loop = true;

        val generatedDecoder = decoder.beginStructure(descriptor)
        // Bits run from 0x001 for element 0 to 0x200 for element 9, so a structure with every
        // element read gives 0x3FF.
        var field = 0

        // setting value to each var
        while (loop) {
            // -1 ends the loop; an index above 9 throws a SerializationException.
            when (val i = generatedDecoder.decodeElementIndex(descriptor)) {
                //iterates over all elements of the object
                0 -> id = generatedDecoder.decodeStringElement(descriptor, 0).also { field = field or 0x001 }
                1 -> title = generatedDecoder.decodeStringElement(descriptor, 1).also { field = field or 0x002 }
                2 -> description = generatedDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, description).also { field = field or 0x004 }
                3 -> publishDate = generatedDecoder.decodeNullableSerializableElement(descriptor, 3, DateSerializer, publishDate).also { field = field or 0x008 }
                // From index 4 onward the constants are written with four hex digits, but the rule
                // is still 1 shl index, so index 4 sets 0x0010.
                4 -> duration = generatedDecoder.decodeNullableSerializableElement(descriptor, 4, IntSerializer, duration).also {field = field or 0x0010}
                5 -> url = generatedDecoder.decodeStringElement(descriptor, 5).also { field = field or 0x0020 }
                6 -> parentID = generatedDecoder.decodeStringElement(descriptor, 6).also { field = field or 0x0040 }
                7 -> parentTitle = generatedDecoder.decodeStringElement(descriptor, 7).also { field = field or 0x0080 }
                8 -> parentLogo300 = generatedDecoder.decodeStringElement(descriptor, 8).also { field = field or 0x0100 }
                9 -> parentLogo630 = generatedDecoder.decodeStringElement(descriptor, 9).also { field = field or 0x0200 }
                -1 -> loop = false // End flag
                else ->
                    throw SerializationException("An unknown field for index $i")
            }
        }
        // The structure is closed before the required-field check, so the check sees the complete
        // mask.
        generatedDecoder.endStructure(descriptor)

        // Arguments are positional, so they must follow the constructor's parameter order exactly.
        // id, title, url and the four parent fields (bits 0x03E3) have no default and must have been read.
        if (field and 0x03E3 != 0x03E3) {
            // For example, reading everything except parentTitle gives 0x3FF minus 0x080, which is
            // 0x37F; 0x37F and 0x3E3 is 0x363, not 0x3E3, so decoding fails with "read mask
            // 0x37f".
            throw kotlinx.serialization.SerializationException("PodcastWithEpisode is missing a required field (read mask 0x${Integer.toHexString(field)})")
        }
        // After the check, each !! refers to a variable assigned by decodeStringElement, so none
        // can throw; description, publishDate and duration pass through as read, possibly null.
        return PodcastWithEpisode(id!!, title!!, description, publishDate, duration, url!!, parentID!!, parentTitle!!, parentLogo300!!, parentLogo630!!)
    }

    override fun serialize(encoder: Encoder, value: PodcastWithEpisode) {
        // beginStructure here and endStructure at the end enclose every element write.
        val generatedEncoder = encoder.beginStructure(descriptor)

        // Iterate over object fields and encode them
        var index = 0
        // Index 0 takes its value from the episodeId property, written under the descriptor name
        // id.
        generatedEncoder.encodeStringElement(descriptor, index++, value.episodeId)
        generatedEncoder.encodeStringElement(descriptor, index++, value.title)
        // Each optional element is written only when non-null or when defaults are forced; index
        // is advanced separately, so a skipped element still uses up its index.
        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.description != null) {
            generatedEncoder.encodeNullableSerializableElement(
                descriptor,
                index,
                StringSerializer,
                value.description
            )
        }
        index++

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.publishDate != null) {
            generatedEncoder.encodeNullableSerializableElement(
                descriptor,
                index,
                DateSerializer,
                value.publishDate
            )
        }
        index++

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.duration != null) {
            generatedEncoder.encodeNullableSerializableElement(
                descriptor,
                index,
                IntSerializer,
                value.duration
            )
        }
        index++

        generatedEncoder.encodeStringElement(descriptor, index++, value.url)
        // After url at index 5, the parent strings follow at indices 6 through 9; the last write
        // uses index without incrementing because no element follows.
        generatedEncoder.encodeStringElement(descriptor, index++, value.parentId)
        generatedEncoder.encodeStringElement(descriptor, index++, value.parentTitle)
        generatedEncoder.encodeStringElement(descriptor, index++, value.parentLogo300)
        generatedEncoder.encodeStringElement(descriptor, index, value.parentLogo630)

        generatedEncoder.endStructure(descriptor)
    }

}
