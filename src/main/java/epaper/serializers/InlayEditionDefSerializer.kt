/*
 * Converts InlayEditionDef through kotlinx.serialization. Three elements are required: an Int
 * editionDefId, a Long editionId and a publication date. name and type are nullable Strings that
 * default to null. When writing, each nullable element is left out if it is null and the format
 * does not ask for defaults; when reading, both an absent key and an explicit null leave it null.
 * Decoding records the elements it sees in a bitmask and fails unless the first three were
 * present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.InlayEditionDef
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object InlayEditionDefSerializer : GeneratedSerializer<InlayEditionDef> {
    /**
     * The 5 is the element count, and the descriptor receives this object, so the five entries of
     * childSerializers must follow the same order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.InlayEditionDef", this, 5).apply {
        addElement("editionDefId", false)
        addElement("editionId", false)
        addElement("publicationDate", false)
        // true only for name and type, so these are the only elements the input may omit.
        addElement("name", true)
        addElement("type", true)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    /**
     * nullable wraps the String serializer so that elements 3 and 4 accept null, while the first
     * three are non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        LongSerializer,
        LocalDateIso8601Serializer,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun serialize(encoder: Encoder, value: InlayEditionDef) {
        encoder.encodeStructure(descriptor) {
            // The two ids use different widths: editionDefId is written as an Int and editionId as
            // a Long, and deserialize must read them with the matching calls.
            encodeIntElement(descriptor, 0, value.editionDefId)
            encodeLongElement(descriptor, 1, value.editionId)
            // publicationDate goes through the ISO-8601 LocalDate serializer and is read back
            // through the same serializer.
            encodeSerializableElement(descriptor, 2, LocalDateIso8601Serializer, value.publicationDate)
            // null defaults are only written when the format asks for defaults
            if (shouldEncodeElementDefault(descriptor, 3) || value.name != null) {
                // encodeNullableSerializableElement takes the non-null String serializer and
                // handles a null value itself, so when defaults are forced this same call writes
                // an explicit null.
                encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.name)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.type != null) {
                encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.type)
            }
        }
    }

    override fun deserialize(decoder: Decoder): InlayEditionDef {
        return decoder.decodeStructure(descriptor) {
            // one bit per element that was read
            var bitMap = 0
            // The id placeholders 0 and 0L never reach the result, because the mask check requires
            // both ids to have been read.
            var editionDefId = 0
            var editionId = 0L
            // publicationDate stays null until element 2 is read; the mask check runs before the
            // constructor, so by then the !! on it holds.
            var publicationDate: LocalDate? = null
            var name: String? = null
            var type: String? = null
            // Elements may arrive in any order, and a repeated key overwrites the earlier value
            // while setting the same bit again.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        editionDefId = decodeIntElement(descriptor, 0)
                        bitMap = bitMap or 1
                    }
                    1 -> {
                        editionId = decodeLongElement(descriptor, 1)
                        bitMap = bitMap or 2
                    }
                    2 -> {
                        publicationDate = decodeSerializableElement(descriptor, 2, LocalDateIso8601Serializer, publicationDate)
                        bitMap = bitMap or 4
                    }
                    3 -> {
                        // An explicit null in the input still sets bit 8, so an explicit null
                        // differs from a missing key only in the bitmask, and the required mask
                        // ignores this bit.
                        name = decodeNullableSerializableElement(descriptor, 3, StringSerializer, name)
                        bitMap = bitMap or 8
                    }
                    4 -> {
                        type = decodeNullableSerializableElement(descriptor, 4, StringSerializer, type)
                        bitMap = bitMap or 16
                    }
                    else -> {
                        // Any index outside 0..4 ends decoding with this exception.
                        throw UnknownFieldException(index)
                    }
                }
            }

            // Mask 7 covers bits 1, 2 and 4, the three required elements, and ignores bits 8 and
            // 16. For example, bitMap 13 (editionDefId, publicationDate and name) gives 7 and 13 =
            // 5, so the missing editionId raises throwMissingFieldException.
            run { if (7 != (7 and bitMap)) throwMissingFieldException(bitMap, 7, descriptor); InlayEditionDef(editionDefId, editionId, publicationDate!!, name, type) }
        }
    }
}
