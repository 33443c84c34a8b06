/*
 * Converts Episode values to and from any kotlinx.serialization format by hand. The descriptor
 * fixes seven element indices, and childSerializers, deserialize and serialize all follow that
 * same order. Decoding takes elements in whatever order the decoder yields them, sets one bit per
 * element read, and rejects input that lacks a required element. Encoding always writes the
 * required elements and writes the nullable ones only when they are non-null or the format asks
 * for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.serializers

import app.serial.time.DateSerializer
import de.dorvonor.oneplatform.data.remote.podcast.model.Episode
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

object EpisodeSerializer : GeneratedSerializer<Episode> {
    /**
     * The second argument of addElement marks an element optional; the three marked true
     * (description, pubDate, duration) are exactly the nullable entries in childSerializers and
     * the only ones serialize may skip.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.remote.podcast.model.Episode", this, 7) {
        init {
            addElement("episodeId", false)
            addElement("title", false)
            addElement("description", true)
            addElement("pubDate", true)
            addElement("episode", false)
            addElement("duration", true)
            addElement("mp3", false)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            DateSerializer.nullable,
            IntSerializer,
            IntSerializer.nullable,
            StringSerializer)
    }

    override fun deserialize(decoder: Decoder): Episode {
        /**
         * fields
         */
        var episodeId: String? = null
        var title: String? = null
        var description: String? = null
        var pubDate: Date? = null
        // episode is a primitive Int, so it starts at 0 instead of null; only bit 0x0010 of the
        // mask shows whether it was actually read.
        var episode = 0; //non null
        var duration: Int? = null
        var mp3: String? = null

        // loop flag
        var loop = true;

        val generatedDecoder = decoder.beginStructure(descriptor)

        // setting value to each var
        var field = 0
        while (loop) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0..6
            // throws a SerializationException.
            when (val i = generatedDecoder.decodeElementIndex(descriptor)) {
                //iterates over all elements of the object
                0 -> episodeId = generatedDecoder.decodeStringElement(descriptor, 0).also { field = field or 0x0001}
                // Each branch ORs in 1 shl index, so title at index 1 sets 0x0002, and the mask
                // records which elements appeared.
                1 -> title = generatedDecoder.decodeStringElement(descriptor, 1).also {  field = field or 0x0002}
                // A null description still sets 0x0004, so the bit means the element was present,
                // not that it was non-null.
                2 -> description = generatedDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, description).also {  field = field or 0x0004}
                3 -> pubDate = generatedDecoder.decodeNullableSerializableElement(descriptor, 3, DateSerializer, pubDate).also {  field = field or 0x0008}
                4 -> episode = generatedDecoder.decodeIntElement(descriptor, 4).also {  field = field or 0x0010}
                5 -> duration = generatedDecoder.decodeNullableSerializableElement(descriptor, 5, IntSerializer, duration).also {  field = field or 0x0020}
                6 -> mp3 = generatedDecoder.decodeStringElement(descriptor, 6).also {  field = field or 0x0040}
                -1 -> loop = false // End flag
                else ->
                    throw SerializationException("An unknown field for index $i")
            }
        }
        generatedDecoder.endStructure(descriptor)

        // The mask is handed over with the values; elements that were never read are still null
        // here.
        // episodeId, title, episode and mp3 (bits 0x0053) have no default and must have been read.
        if (field and 0x0053 != 0x0053) {
            // For example, input holding only episodeId and title gives mask 0x0003; 0x0003 and
            // 0x0053 is 0x0003, so decoding fails with "read mask 0x3".
            throw kotlinx.serialization.SerializationException("Episode is missing a required field (read mask 0x${Integer.toHexString(field)})")
        }
        // After the mask check, each !! refers to a variable assigned by decodeStringElement, so
        // none of them can throw.
        return Episode(episodeId!!, title!!, description, pubDate, episode, duration, mp3!!)
    }

    override fun serialize(encoder: Encoder, value: Episode) {
        // index is advanced after each optional element whether or not it was written, so a
        // skipped element still uses up its index.
        val generatedEncoder = encoder.beginStructure(descriptor)

        // Iterate over object fields and encode them
        var index = 0
        generatedEncoder.encodeStringElement(descriptor, index++, value.episodeId)

        generatedEncoder.encodeStringElement(descriptor, index++, value.title)

        // When the value is null and defaults are not forced, description is left out of the
        // output, and decoding it back leaves the field null.
        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.description != null) {
            generatedEncoder.encodeNullableSerializableElement(descriptor, index, StringSerializer, value.description)
        }
        index++

        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.pubDate != null) {
            generatedEncoder.encodeNullableSerializableElement(descriptor, index, DateSerializer, value.pubDate)
        }
        index++

        generatedEncoder.encodeIntElement(descriptor, index++, value.episode)
        if ( generatedEncoder.shouldEncodeElementDefault(descriptor, index) || value.duration != null) {
            generatedEncoder.encodeNullableSerializableElement(descriptor, index, IntSerializer, value.duration)
        }
        index++

        generatedEncoder.encodeStringElement(descriptor, index, value.mp3)

        generatedEncoder.endStructure(descriptor)
    }

}
