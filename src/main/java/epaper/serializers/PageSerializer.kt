/*
 * Converts Page, a record of fifteen required elements that ends in a list of Box, through
 * kotlinx.serialization. The descriptor, childSerializers, serialize and deserialize all refer to
 * elements by index 0 to 14, so each element's position must be the same in all four. serialize
 * writes each element with the call that matches its Kotlin type: Long for the ids, delay time and
 * column count, Int for the page number, String for the text fields, Double for the two original
 * page dimensions, and a list serializer for the boxes. deserialize reads elements in any order,
 * marks each one in a bitmask and builds the Page only when all fifteen bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Page
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Box

object PageSerializer : GeneratedSerializer<Page> {
    /**
     * The 15 is the element count and must match both the addElement calls and the length of
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.Page", this, 15).apply {
        // All fifteen elements are added with the optional flag false, so any missing key fails
        // decoding; no element has a default.
        addElement("editionId", false)
        addElement("bookGroup", false)
        addElement("book", false)
        addElement("pageGroupId", false)
        addElement("pageGroupDocId", false)
        addElement("pageDocId", false)
        addElement("pageNumber", false)
        addElement("pagination", false)
        addElement("department", false)
        addElement("delayTime", false)
        addElement("type", false)
        addElement("columnCount", false)
        addElement("originalPageWidth", false)
        addElement("originalPageHeight", false)
        addElement("boxes", false)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
    /**
     * The types here set how each element is read and written; for example pageNumber, index 6, is
     * an Int, columnCount, index 11, is a Long, and serialize and deserialize must use the
     * matching encode and decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LongSerializer,
        StringSerializer,
        StringSerializer,
        LongSerializer,
        LongSerializer,
        LongSerializer,
        IntSerializer,
        StringSerializer,
        StringSerializer,
        LongSerializer,
        StringSerializer,
        LongSerializer,
        DoubleSerializer,
        DoubleSerializer,
        ListSerializer(Box.serializer())
    )

    /**
     * Every element is written unconditionally in index order, since none is optional.
     */
    override fun serialize(encoder: Encoder, value: Page) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.editionId)
            encodeStringElement(descriptor, 1, value.bookGroup)
            encodeStringElement(descriptor, 2, value.book)
            encodeLongElement(descriptor, 3, value.pageGroupId)
            encodeLongElement(descriptor, 4, value.pageGroupDocId)
            encodeLongElement(descriptor, 5, value.pageDocId)
            // pageNumber is the one Int in this record; every other whole-number element is a
            // Long.
            encodeIntElement(descriptor, 6, value.pageNumber)
            encodeStringElement(descriptor, 7, value.pagination)
            encodeStringElement(descriptor, 8, value.department)
            encodeLongElement(descriptor, 9, value.delayTime)
            encodeStringElement(descriptor, 10, value.type)
            encodeLongElement(descriptor, 11, value.columnCount)
            // The page width and height are the only Double elements, written with
            // encodeDoubleElement and read with decodeDoubleElement.
            encodeDoubleElement(descriptor, 12, value.originalPageWidth)
            encodeDoubleElement(descriptor, 13, value.originalPageHeight)
            // The same box-list serializer is used for writing and for reading boxes.
            encodeSerializableElement(descriptor, 14, ListSerializer(Box.serializer()), value.boxes)
        }
    }

    override fun deserialize(decoder: Decoder): Page {
        return decoder.decodeStructure(descriptor) {
            // one bit per element that was read
            var bitMap = 0
            // The numeric placeholders (0, 0L, 0.0) never reach the result, because the required
            // mask rejects input where any element was not read.
            var editionId = 0L
            var bookGroup: String? = null
            var book: String? = null
            var pageGroupId = 0L
            var pageGroupDocId = 0L
            var pageDocId = 0L
            var pageNumber = 0
            var pagination: String? = null
            var department: String? = null
            var delayTime = 0L
            var type: String? = null
            var columnCount = 0L
            var originalPageWidth = 0.0
            var originalPageHeight = 0.0
            // boxes is held as List<*> and cast to List<Box> when the Page is built; it is filled
            // only through ListSerializer(Box.serializer()), so its items are Box values.
            var boxes: List<*>? = null
            // Elements may arrive in any order; a key that appears twice overwrites the earlier
            // value, and the bit it sets is already set.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        editionId = decodeLongElement(descriptor, 0)
                        // Element n sets 2^n: editionId sets 1, department (element 8) sets 256,
                        // and boxes (element 14) sets 16384.
                        bitMap = bitMap or 1
                    }
                    1 -> {
                        bookGroup = decodeStringElement(descriptor, 1)
                        bitMap = bitMap or 2
                    }
                    2 -> {
                        book = decodeStringElement(descriptor, 2)
                        bitMap = bitMap or 4
                    }
                    3 -> {
                        pageGroupId = decodeLongElement(descriptor, 3)
                        bitMap = bitMap or 8
                    }
                    4 -> {
                        pageGroupDocId = decodeLongElement(descriptor, 4)
                        bitMap = bitMap or 16
                    }
                    5 -> {
                        pageDocId = decodeLongElement(descriptor, 5)
                        bitMap = bitMap or 32
                    }
                    6 -> {
                        pageNumber = decodeIntElement(descriptor, 6)
                        bitMap = bitMap or 64
                    }
                    7 -> {
                        pagination = decodeStringElement(descriptor, 7)
                        bitMap = bitMap or 128
                    }
                    8 -> {
                        department = decodeStringElement(descriptor, 8)
                        bitMap = bitMap or 256
                    }
                    9 -> {
                        delayTime = decodeLongElement(descriptor, 9)
                        bitMap = bitMap or 512
                    }
                    10 -> {
                        type = decodeStringElement(descriptor, 10)
                        bitMap = bitMap or 1024
                    }
                    11 -> {
                        columnCount = decodeLongElement(descriptor, 11)
                        bitMap = bitMap or 2048
                    }
                    12 -> {
                        originalPageWidth = decodeDoubleElement(descriptor, 12)
                        bitMap = bitMap or 4096
                    }
                    13 -> {
                        originalPageHeight = decodeDoubleElement(descriptor, 13)
                        bitMap = bitMap or 8192
                    }
                    14 -> {
                        // The box list read so far, null on the first read, is passed to the
                        // decoder as the previous value.
                        boxes = decodeSerializableElement(descriptor, 14, ListSerializer(Box.serializer()), boxes)
                        bitMap = bitMap or 16384
                    }
                    else -> {
                        // Any index outside 0..14 ends decoding with this exception.
                        throw UnknownFieldException(index)
                    }
                }
            }

            // 32767 is 2^15 - 1, one bit for each of the fifteen elements. For example, a page
            // without department leaves bit 256 clear, so 32767 and bitMap is 32511 and
            // throwMissingFieldException is thrown. Once all bits are set, every String and boxes
            // has been assigned, so the !! operators and the cast that follow do not meet null.
            run { if (32767 != (32767 and bitMap)) throwMissingFieldException(bitMap, 32767, descriptor); Page(
                editionId, bookGroup!!, book!!, pageGroupId, pageGroupDocId, pageDocId,
                pageNumber, pagination!!, department!!, delayTime, type!!, columnCount, originalPageWidth,
                originalPageHeight, @Suppress("UNCHECKED_CAST") (boxes as List<Box>)
            ) }
        }
    }
}
