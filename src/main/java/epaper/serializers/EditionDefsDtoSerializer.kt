/*
 * Converts EditionDefsDto (a success flag, a list of EditionDefDto and an Int count) through
 * kotlinx.serialization. success and count are required. The list is optional: when writing, it is
 * left out if it is empty and the format does not ask for defaults, and when reading, an absent
 * key gives an empty list. All three places that need the list serializer reach it as
 * EditionDefsDto.serializers[1], through the private companion extension at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefsDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

object EditionDefsDtoSerializer : GeneratedSerializer<EditionDefsDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefsDto", this, 3).apply {
        addElement("success", false)
        // true marks editionDefs as optional, so it may be absent from the input; it is also the
        // one bit that the required mask in deserialize leaves out.
        addElement("editionDefs", true)
        addElement("count", false)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    /**
     * One serializer per element in descriptor order: the Boolean success, the edition list, then
     * the Int count.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
        EditionDefsDto.serializers[1],
        IntSerializer
    )

    override fun serialize(encoder: Encoder, value: EditionDefsDto) {
        encoder.encodeStructure(descriptor) {
            // Elements are written in index order, so when the list is skipped, count directly
            // follows success.
            encodeBooleanElement(descriptor, 0, value.success)
            // the empty default list is only written when the format asks for defaults
            if (shouldEncodeElementDefault(descriptor, 1) || value.editionDefs != emptyList<EditionDefDto>()) {
                encodeSerializableElement(descriptor, 1, EditionDefsDto.serializers[1], value.editionDefs)
            }
            encodeIntElement(descriptor, 2, value.count)
        }
    }

    override fun deserialize(decoder: Decoder): EditionDefsDto {
        return decoder.decodeStructure(descriptor) {
            // one bit per element that was read
            var bitMap = 0
            // success and count start at false and 0, but the required mask keeps these
            // placeholders out of the result.
            var success = false
            // If the key is absent this stays null and bit 2 stays clear, and the constructor
            // gets the default empty list.
            var editionDefs: List<EditionDefDto>? = null
            var count = 0
            // The decoder may report elements in any order; a repeated key overwrites the earlier
            // value and sets the same bit again.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        success = decodeBooleanElement(descriptor, 0)
                        bitMap = bitMap or 1
                    }
                    1 -> {
                        editionDefs = decodeSerializableElement(descriptor, 1, EditionDefsDto.serializers[1], editionDefs)
                        bitMap = bitMap or 2
                    }
                    2 -> {
                        count = decodeIntElement(descriptor, 2)
                        bitMap = bitMap or 4
                    }
                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }

            // The mask 5 covers success (1) and count (4) and leaves out editionDefs (2). For
            // example, input with success and count but no list gives bitMap 5, which passes;
            // input without count gives 1 or 3, and 5 and 3 is 1, so throwMissingFieldException is
            // thrown.
            run { if (5 != (5 and bitMap)) throwMissingFieldException(bitMap, 5, descriptor); EditionDefsDto(success, editionDefs ?: emptyList(), count) }
        }
    }
}

// The child serializer of EditionDefsDto by element index: 1 is the list of edition definitions.
private val EditionDefsDto.Companion.serializers: ChildSerializer<List<EditionDefDto>>
    get() = ChildSerializer(1, ListSerializer(EditionDefDto.serializer()))
