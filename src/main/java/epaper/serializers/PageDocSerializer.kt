/*
 * Converts PageDoc (a Long id, a LocalDateTime update time and a list of PageDocUrl) through
 * kotlinx.serialization, and all three elements are required. The update time is read and written
 * through the ISO-8601 LocalDateTime serializer. The URL list uses the serializer that the private
 * companion extension at the end supplies as PageDoc.serializers[2]. Decoding gathers elements in
 * any order into a three-bit mask and builds the PageDoc only when all three bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDoc
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocUrl

object PageDocSerializer : GeneratedSerializer<PageDoc> {
    /**
     * The 3 is the element count, matching the three addElement calls and the three entries of
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDoc", this, 3).apply {
        addElement("id", false)
        // The serial name is updateTS, while the property is updateTs, so formats that key
        // elements by name expect updateTS.
        addElement("updateTS", false)
        // false here, unlike the lists in EditionDefsDto and EditionPagesDto, so an absent
        // pageDocUrls key fails decoding instead of becoming an empty list.
        addElement("pageDocUrls", false)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LongSerializer,
        LocalDateTimeIso8601Serializer,
        PageDoc.serializers[2]
    )

    /**
     * All three elements are written unconditionally, in index order, since none has a default.
     */
    override fun serialize(encoder: Encoder, value: PageDoc) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.id)
            encodeSerializableElement(descriptor, 1, LocalDateTimeIso8601Serializer, value.updateTs)
            // The URL list is written through PageDoc.serializers[2], the same entry that
            // childSerializers and deserialize use.
            encodeSerializableElement(descriptor, 2, PageDoc.serializers[2], value.pageDocUrls)
        }
    }

    override fun deserialize(decoder: Decoder): PageDoc {
        return decoder.decodeStructure(descriptor) {
            // one bit per element that was read
            var bitMap = 0
            // The id placeholder 0L is never returned, because the mask requires element 0 to have
            // been read.
            var id = 0L
            var updateTs: LocalDateTime? = null
            var pageDocUrls: List<PageDocUrl>? = null
            // Elements may arrive in any order; a repeated key overwrites the earlier value and
            // ORs in the same bit again.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        id = decodeLongElement(descriptor, 0)
                        bitMap = bitMap or 1
                    }
                    1 -> {
                        updateTs = decodeSerializableElement(descriptor, 1, LocalDateTimeIso8601Serializer, updateTs)
                        bitMap = bitMap or 2
                    }
                    2 -> {
                        // The list read so far, null on the first read, is passed to the decoder
                        // as the previous value.
                        pageDocUrls = decodeSerializableElement(descriptor, 2, PageDoc.serializers[2], pageDocUrls)
                        bitMap = bitMap or 4
                    }
                    else -> {
                        // An index outside 0..2 ends decoding with this exception.
                        throw UnknownFieldException(index)
                    }
                }
            }

            // Mask 7 requires id (1), updateTS (2) and pageDocUrls (4). For example, bitMap 3 when
            // the list is missing gives 7 and 3 = 3, so the exception is thrown before the !! on
            // pageDocUrls is reached.
            run { if (7 != (7 and bitMap)) throwMissingFieldException(bitMap, 7, descriptor); PageDoc(id, updateTs!!, pageDocUrls!!) }
        }
    }
}

// The child serializer of PageDoc by element index: 2 is the list of page document URLs.
private val PageDoc.Companion.serializers: ChildSerializer<List<PageDocUrl>>
    get() = ChildSerializer(2, ListSerializer(PageDocUrl.serializer()))
