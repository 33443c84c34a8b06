/*
 * Converts Episode values to and from any kotlinx.serialization format as a structure of 18
 * optional elements. The descriptor fixes each element's name and index, and serialize,
 * deserialize and childSerializers all address elements by those same indices, so all four must
 * keep one order. Serializing skips elements equal to their defaults unless the format asks for
 * defaults. Deserializing takes elements in whatever order the decoder yields them, fills each
 * absent one with its default, then calls the Episode constructor positionally. publishDate is the
 * only nullable element and goes through DateSerializer; the rest are strings, one Int and one
 * Boolean.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package podcast.serialization

import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.Episode
import java.util.Date
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.serial.time.DateSerializer

/**
 * Opts into the internal GeneratedSerializer and PluginGeneratedSerialDescriptor APIs, which the
 * library marks as outside its stable API, so a library upgrade can break this object.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EpisodeSerializer : GeneratedSerializer<Episode> {
    /**
     * The serial name is Episode's fully qualified class name, and passing this lets the
     * descriptor take each element's descriptor from childSerializers. The count 18 must equal the
     * number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.Episode",
        this,
        18
    ).apply {
        // The true flag marks each element optional, so input may leave it out and deserialize
        // supplies the default. Indices follow call order: contentFormat is 0 and url is 17.
        addElement("contentFormat", true)
        addElement("description", true)
        addElement("duration", true)
        addElement("id", true)
        addElement("logo", true)
        addElement("parentId", true)
        addElement("parentLogo", true)
        addElement("parentLogo100x100", true)
        addElement("parentLogo1200x1200", true)
        addElement("parentLogo175x175", true)
        addElement("parentLogo300x300", true)
        addElement("parentLogo44x44", true)
        addElement("parentLogo630x630", true)
        addElement("parentTitle", true)
        // Index 14 is the one element that may hold null, and DateSerializer encodes it rather
        // than a built-in primitive serializer.
        addElement("publishDate", true)
        addElement("seoRelevant", true)
        addElement("title", true)
        addElement("url", true)
    }

    /**
     * Writes an element when it differs from its default, or when the format's
     * shouldEncodeElementDefault returns true for that index, whatever its value.
     */
    override fun serialize(
        encoder: Encoder,
        value: Episode,
    ) {
        encoder.encodeStructure(descriptor) {
            // Example: with defaults not encoded, an Episode whose contentFormat is "" has no
            // contentFormat element in the output, while "audio" is written; reading the first
            // case back gives "" again through the elvis fallbacks in deserialize.
            if (shouldEncodeElementDefault(
                    descriptor,
                    0
                ) || value.contentFormat != ""
            ) encodeStringElement(descriptor, 0, value.contentFormat)
            if (shouldEncodeElementDefault(
                    descriptor,
                    index = 1
                ) || value.description != ""
            ) encodeStringElement(descriptor, 1, value.description)
            // The Int default tested is 0, so a duration of zero and an absent duration both come
            // back as 0 after a round trip.
            if (shouldEncodeElementDefault(
                    descriptor,
                    index = 2
                ) || value.duration != 0
            ) encodeIntElement(descriptor, 2, value.duration)
            if (shouldEncodeElementDefault(descriptor, index = 3) || value.id != "") encodeStringElement(
                descriptor,
                3,
                value.id
            )
            if (shouldEncodeElementDefault(descriptor, index = 4) || value.logo != "") encodeStringElement(
                descriptor,
                4,
                value.logo
            )
            if (shouldEncodeElementDefault(
                    descriptor,
                    index = 5
                ) || value.parentId != ""
            ) encodeStringElement(descriptor, 5, value.parentId)
            if (shouldEncodeElementDefault(
                    descriptor,
                    6
                ) || value.parentLogo != ""
            ) encodeStringElement(descriptor, 6, value.parentLogo)
            if (shouldEncodeElementDefault(
                    descriptor,
                    index = 7
                ) || value.parentLogo100x100 != ""
            ) encodeStringElement(descriptor, 7, value.parentLogo100x100)
            if (shouldEncodeElementDefault(
                    descriptor,
                    8
                ) || value.parentLogo1200x1200 != ""
            ) encodeStringElement(descriptor, 8, value.parentLogo1200x1200)
            if (shouldEncodeElementDefault(
                    descriptor,
                    9
                ) || value.parentLogo175x175 != ""
            ) encodeStringElement(descriptor, 9, value.parentLogo175x175)
            if (shouldEncodeElementDefault(
                    descriptor,
                    10
                ) || value.parentLogo300x300 != ""
            ) encodeStringElement(descriptor, 10, value.parentLogo300x300)
            if (shouldEncodeElementDefault(
                    descriptor,
                    11
                ) || value.parentLogo44x44 != ""
            ) encodeStringElement(descriptor, 11, value.parentLogo44x44)
            if (shouldEncodeElementDefault(
                    descriptor,
                    12
                ) || value.parentLogo630x630 != ""
            ) encodeStringElement(descriptor, 12, value.parentLogo630x630)
            if (shouldEncodeElementDefault(
                    descriptor,
                    13
                ) || value.parentTitle != ""
            ) encodeStringElement(descriptor, 13, value.parentTitle)
            // A null publishDate is skipped unless defaults are requested; when it is written, a
            // null value is emitted as null and any Date is handed to DateSerializer.
            if (shouldEncodeElementDefault(
                    descriptor,
                    14
                ) || value.publishDate != null
            ) encodeNullableSerializableElement(
                descriptor,
                14,
                DateSerializer,
                value.publishDate
            )
            // seoRelevant is written only when it is true or when defaults are forced, since false
            // is its default.
            if (shouldEncodeElementDefault(
                    descriptor,
                    15
                ) || value.seoRelevant != false
            ) encodeBooleanElement(descriptor, 15, value.seoRelevant)
            if (shouldEncodeElementDefault(
                    descriptor,
                    16
                ) || value.title != ""
            ) encodeStringElement(descriptor, 16, value.title)
            if (shouldEncodeElementDefault(
                    descriptor,
                    17
                ) || value.url != ""
            ) encodeStringElement(descriptor, 17, value.url)
        }
    }

    /**
     * Builds an Episode by starting each element at its default, overwriting the elements the
     * decoder reports, and constructing the result once DECODE_DONE arrives.
     */
    override fun deserialize(decoder: Decoder): Episode = decoder.decodeStructure(descriptor) {
        // String elements start as null; the elvis operators at the constructor call turn any that
        // were never read into "".
        var contentFormat: String? = null
        var description: String? = null
        // The primitives start at their final defaults, 0 here and false for seoRelevant, so they
        // need no fallback.
        var duration = 0
        var id: String? = null
        var logo: String? = null
        var parentId: String? = null
        var parentLogo: String? = null
        var parentLogo100x100: String? = null
        var parentLogo1200x1200: String? = null
        var parentLogo175x175: String? = null
        var parentLogo300x300: String? = null
        var parentLogo44x44: String? = null
        var parentLogo630x630: String? = null
        var parentTitle: String? = null
        var publishDate: Date? = null
        var seoRelevant = false
        var title: String? = null
        var url: String? = null
        // bit mask of the elements that were present in the input
        var status = 0
        var reading = true
        // decodeElementIndex yields indices in input order, not descriptor order; if an index
        // comes back twice, the later value overwrites the earlier one.
        while (reading) {
            // Any index outside 0 to 17 ends decoding with UnknownFieldException.
            when (val fieldNumber = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    contentFormat = decodeStringElement(descriptor, 0)
                    status = status or 0x1
                }
                1 -> {
                    description = decodeStringElement(descriptor, 1)
                    status = status or 0x2
                }
                2 -> {
                    duration = decodeIntElement(descriptor, 2)
                    status = status or 0x4
                }
                3 -> {
                    id = decodeStringElement(descriptor, 3)
                    status = status or 0x8
                }
                4 -> {
                    logo = decodeStringElement(descriptor, 4)
                    status = status or 0x10
                }
                5 -> {
                    parentId = decodeStringElement(descriptor, 5)
                    status = status or 0x20
                }
                6 -> {
                    parentLogo = decodeStringElement(descriptor, 6)
                    status = status or 0x40
                }
                7 -> {
                    parentLogo100x100 = decodeStringElement(descriptor, 7)
                    status = status or 0x80
                }
                8 -> {
                    parentLogo1200x1200 = decodeStringElement(descriptor, 8)
                    status = status or 0x100
                }
                9 -> {
                    parentLogo175x175 = decodeStringElement(descriptor, 9)
                    status = status or 0x200
                }
                10 -> {
                    parentLogo300x300 = decodeStringElement(descriptor, 10)
                    status = status or 0x400
                }
                11 -> {
                    parentLogo44x44 = decodeStringElement(descriptor, 11)
                    status = status or 0x800
                }
                12 -> {
                    parentLogo630x630 = decodeStringElement(descriptor, 12)
                    status = status or 0x1000
                }
                13 -> {
                    parentTitle = decodeStringElement(descriptor, 13)
                    status = status or 0x2000
                }
                14 -> {
                    // The current publishDate is passed as the previous value for the decoder; on
                    // a first read it is null.
                    publishDate = decodeNullableSerializableElement(
                        descriptor,
                        14,
                        DateSerializer,
                        publishDate
                    )
                    status = status or 0x4000
                }
                15 -> {
                    seoRelevant = decodeBooleanElement(descriptor, 15)
                    status = status or 0x8000
                }
                16 -> {
                    title = decodeStringElement(descriptor, 16)
                    status = status or 0x10000
                }
                17 -> {
                    url = decodeStringElement(descriptor, 17)
                    status = status or 0x20000
                }
                else -> throw UnknownFieldException(fieldNumber)
            }
        }
        // Arguments are positional, so their order must match Episode's primary constructor and
        // the descriptor. For JSON input {"id":"e1"} this gives id "e1", duration 0, publishDate
        // null, seoRelevant false and every other string "".
        Episode(
            contentFormat ?: "",
            description ?: "",
            duration,
            id ?: "",
            logo ?: "",
            parentId ?: "",
            parentLogo ?: "",
            parentLogo100x100 ?: "",
            parentLogo1200x1200 ?: "",
            parentLogo175x175 ?: "",
            parentLogo300x300 ?: "",
            parentLogo44x44 ?: "",
            parentLogo630x630 ?: "",
            parentTitle ?: "",
            publishDate,
            seoRelevant,
            title ?: "",
            url ?: ""
        )
    }

    /**
     * Element serializers by descriptor index: position 2 is Int, 14 is the nullable
     * DateSerializer, 15 is Boolean and the rest are String.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            DateSerializer.nullable,
            Boolean.serializer(),
            String.serializer(),
            String.serializer()
        )

    /**
     * Episode has no type parameters, so there are no type argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
