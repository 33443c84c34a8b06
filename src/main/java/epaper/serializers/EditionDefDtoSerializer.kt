/*
 * Converts EditionDefDto to and from a structured format through kotlinx.serialization, using
 * sixteen required elements and no defaults. The descriptor fixes each element's name and index,
 * childSerializers gives the serializer for each index in the same order, and serialize and
 * deserialize address elements by those same indexes, so all of them must change together.
 * serialize writes every element in index order. deserialize accepts elements in whatever order
 * the decoder reports them, records each one in a bitmask, and builds the object only when every
 * bit is set. The two dates use the ISO-8601 LocalDate serializer and the thumbnail uses
 * ThumbnailUrlSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.ThumbnailURL
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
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
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * A singleton with no fields besides the descriptor, so one instance serves every call; all state
 * for a call lives in locals inside deserialize.
 */
object EditionDefDtoSerializer : GeneratedSerializer<EditionDefDto> {
    /**
     * The descriptor receives this object as its generated serializer, and 16 is the element
     * count, which must match both the number of addElement calls and the length of the
     * childSerializers array.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefDto", this, 16).apply {
        // The second argument is the optional flag; because it is false for all sixteen elements,
        // none has a default, and a missing key fails decoding instead of being filled in.
        addElement("id", false)
        addElement("name", false)
        addElement("newspaperName", false)
        addElement("editionName", false)
        addElement("virtualEdition", false)
        addElement("selected", false)
        addElement("default", false)
        addElement("deselectable", false)
        addElement("sort", false)
        addElement("highlighted", false)
        addElement("rangeStartDate", false)
        addElement("rangeEndDate", false)
        addElement("trial", false)
        addElement("comment", false)
        addElement("thumbnailURL", false)
        addElement("publicationInterval", false)
    }
    /**
     * EditionDefDto has no type parameters, so there are no type-argument serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    /**
     * Position n is the serializer for element n of the descriptor; for example position 8, sort,
     * is a String, position 10 is the LocalDate read into rangeStartDate, and position 14 is the
     * thumbnail.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
        StringSerializer,
        BooleanSerializer,
        LocalDateIso8601Serializer,
        LocalDateIso8601Serializer,
        BooleanSerializer,
        StringSerializer,
        ThumbnailUrlSerializer,
        StringSerializer,
    )

    /**
     * Writes all sixteen elements unconditionally, because no element is optional, so there is no
     * shouldEncodeElementDefault check here as there is for the defaulted lists in the other
     * serializers.
     */
    override fun serialize(encoder: Encoder, value: EditionDefDto) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.newspaperName)
            encodeStringElement(descriptor, 3, value.editionName)
            encodeBooleanElement(descriptor, 4, value.virtualEdition)
            encodeBooleanElement(descriptor, 5, value.selected)
            encodeBooleanElement(descriptor, 6, value.default)
            encodeBooleanElement(descriptor, 7, value.deselectable)
            encodeStringElement(descriptor, 8, value.sort)
            encodeBooleanElement(descriptor, 9, value.highlighted)
            // Both range dates are handed to the library's ISO-8601 LocalDate serializer rather
            // than written as primitives, and they are read back through the same serializer.
            encodeSerializableElement(descriptor, 10, LocalDateIso8601Serializer, value.rangeStartDate)
            encodeSerializableElement(descriptor, 11, LocalDateIso8601Serializer, value.rangeEndDate)
            encodeBooleanElement(descriptor, 12, value.trial)
            encodeStringElement(descriptor, 13, value.comment)
            encodeSerializableElement(descriptor, 14, ThumbnailUrlSerializer, value.thumbnailURL)
            encodeStringElement(descriptor, 15, value.publicationInterval)
        }
    }

    override fun deserialize(decoder: Decoder): EditionDefDto {
        // decodeStructure opens the structure, runs this block, closes the structure and returns
        // the block's result.
        return decoder.decodeStructure(descriptor) {
            // one bit per element that was read
            var bitMap = 0
            // Primitive locals start at 0 or false and reference locals at null; these
            // placeholders are never used for the result, because the bitmask check rejects the
            // input when any element was not read.
            var id = 0
            var name: String? = null
            var newspaperName: String? = null
            var editionName: String? = null
            var virtualEdition = false
            var selected = false
            var default = false
            var deselectable = false
            var sort: String? = null
            var highlighted = false
            var rangeStartDate: LocalDate? = null
            var rangeEndDate: LocalDate? = null
            var trial = false
            var comment: String? = null
            var thumbnailURL: ThumbnailURL? = null
            var publicationInterval: String? = null
            // The loop ends only when the decoder reports DECODE_DONE; if an index arrives twice,
            // the later value overwrites the earlier one, and OR-ing the same bit again changes
            // nothing.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = decodeIntElement(descriptor, 0)
                        // Element n sets the value 2^n: element 0 sets 1, element 8 sets 256 and
                        // element 15 sets 32768, which together make 65535.
                        bitMap = bitMap or 1
                    }
                    1 -> {
                        name = decodeStringElement(descriptor, 1)
                        bitMap = bitMap or 2
                    }
                    2 -> {
                        newspaperName = decodeStringElement(descriptor, 2)
                        bitMap = bitMap or 4
                    }
                    3 -> {
                        editionName = decodeStringElement(descriptor, 3)
                        bitMap = bitMap or 8
                    }
                    4 -> {
                        virtualEdition = decodeBooleanElement(descriptor, 4)
                        bitMap = bitMap or 16
                    }
                    5 -> {
                        selected = decodeBooleanElement(descriptor, 5)
                        bitMap = bitMap or 32
                    }
                    6 -> {
                        default = decodeBooleanElement(descriptor, 6)
                        bitMap = bitMap or 64
                    }
                    7 -> {
                        deselectable = decodeBooleanElement(descriptor, 7)
                        bitMap = bitMap or 128
                    }
                    8 -> {
                        sort = decodeStringElement(descriptor, 8)
                        bitMap = bitMap or 256
                    }
                    9 -> {
                        highlighted = decodeBooleanElement(descriptor, 9)
                        bitMap = bitMap or 512
                    }
                    10 -> {
                        // The current value, null on the first read, is passed to the decoder as
                        // the previous value of this element.
                        rangeStartDate = decodeSerializableElement(descriptor, 10, LocalDateIso8601Serializer, rangeStartDate)
                        bitMap = bitMap or 1024
                    }
                    11 -> {
                        rangeEndDate = decodeSerializableElement(descriptor, 11, LocalDateIso8601Serializer, rangeEndDate)
                        bitMap = bitMap or 2048
                    }
                    12 -> {
                        trial = decodeBooleanElement(descriptor, 12)
                        bitMap = bitMap or 4096
                    }
                    13 -> {
                        comment = decodeStringElement(descriptor, 13)
                        bitMap = bitMap or 8192
                    }
                    14 -> {
                        // The thumbnail is read through ThumbnailUrlSerializer, the same
                        // serializer that serialize uses to write it.
                        thumbnailURL = decodeSerializableElement(descriptor, 14, ThumbnailUrlSerializer, thumbnailURL)
                        bitMap = bitMap or 16384
                    }
                    15 -> {
                        publicationInterval = decodeStringElement(descriptor, 15)
                        bitMap = bitMap or 32768
                    }
                    else -> {
                        // Any index the decoder returns outside 0..15 ends decoding with this
                        // exception instead of being skipped here.
                        throw UnknownFieldException(index)
                    }
                }
            }

            // The bitmap is checked first, so a missing one of the sixteen required elements fails
            // before the constructor runs.
            run { if (65535 != (65535 and bitMap)) throwMissingFieldException(bitMap, 65535, descriptor); EditionDefDto(
                id, name!!, newspaperName!!, editionName!!, virtualEdition, selected, default, deselectable,
                sort!!, highlighted, rangeStartDate!!, rangeEndDate!!, trial, comment!!, thumbnailURL!!, publicationInterval!!
            ) }
        }
    }
}
