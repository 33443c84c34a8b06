/*
 * Converts EditionPagesDto (a success flag, a Long count, a list of Edition and a list of PageDoc)
 * through kotlinx.serialization. success and count are required. Each list is optional: it is
 * skipped when writing if it is empty and defaults are not requested, and it becomes an empty list
 * when reading if its key is absent. Each list serializer is built where it is used, as a
 * ListSerializer over the element type's generated serializer, and the same construction appears
 * in childSerializers, serialize and deserialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDoc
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
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition

object EditionPagesDtoSerializer : GeneratedSerializer<EditionPagesDto> {
    /**
     * The 4 is the element count and must match the four addElement calls and the four entries of
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto", this, 4).apply {
        addElement("success", false)
        addElement("count", false)
        // Only the two lists are optional, so the required mask in deserialize covers just success
        // and count.
        addElement("editions", true)
        addElement("pageDocs", true)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    /**
     * count is a Long here, unlike the Int count in EditionDefsDto. The list serializers are the
     * ListSerializers of Edition and PageDoc.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
        LongSerializer,
        ListSerializer(Edition.serializer()),
        ListSerializer(PageDoc.serializer())
    )

    /**
     * The two required primitives are written first and the lists follow, which keeps output in
     * descriptor index order.
     */
    override fun serialize(encoder: Encoder, value: EditionPagesDto) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.success)
            encodeLongElement(descriptor, 1, value.count)
            // the empty default lists are only written when the format asks for defaults
            if (shouldEncodeElementDefault(descriptor, 2) || value.editions != emptyList<EditionDefDto>()) {
                encodeSerializableElement(descriptor, 2, ListSerializer(Edition.serializer()), value.editions)
            }
            // pageDocs follows the same rule: it is written only if defaults are requested or the
            // list has at least one item.
            if (shouldEncodeElementDefault(descriptor, 3) || value.pageDocs != emptyList<PageDoc>()) {
                encodeSerializableElement(descriptor, 3, ListSerializer(PageDoc.serializer()), value.pageDocs)
            }
        }
    }

    override fun deserialize(decoder: Decoder): EditionPagesDto {
        return decoder.decodeStructure(descriptor) {
            // one bit per element that was read
            var bitMap = 0
            var success = false
            // The count placeholder is 0L because the element is a Long; the mask check rejects
            // input where it was never read.
            var count = 0L
            var editions: List<Edition>? = null
            var pageDocs: List<PageDoc>? = null
            // Elements may arrive in any order; a key that appears twice overwrites the earlier
            // value without changing the bitmask.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        success = decodeBooleanElement(descriptor, 0)
                        bitMap = bitMap or 1
                    }
                    1 -> {
                        count = decodeLongElement(descriptor, 1)
                        bitMap = bitMap or 2
                    }
                    2 -> {
                        // The list read so far, null on the first read, is passed to the decoder
                        // as the previous value.
                        editions = decodeSerializableElement(descriptor, 2, ListSerializer(Edition.serializer()), editions)
                        bitMap = bitMap or 4
                    }
                    3 -> {
                        pageDocs = decodeSerializableElement(descriptor, 3, ListSerializer(PageDoc.serializer()), pageDocs)
                        bitMap = bitMap or 8
                    }
                    else -> {
                        // An index outside 0..3 ends decoding with this exception.
                        throw UnknownFieldException(index)
                    }
                }
            }

            // Mask 3 covers success (1) and count (2); editions (4) and pageDocs (8) may be
            // missing and are then replaced by emptyList(). For example, input with only success
            // and editions gives bitMap 5, and 3 and 5 is 1, so decoding fails on the missing
            // count.
            run { if (3 != (3 and bitMap)) throwMissingFieldException(bitMap, 3, descriptor); EditionPagesDto(success, count, editions ?: emptyList(), pageDocs ?: emptyList()) }
        }
    }
}
