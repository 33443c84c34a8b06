/*
 * Converts an Edition to and from kotlinx.serialization formats as 12 elements, all required. Ids
 * and counts are primitives; dates and timestamps go through the kotlinx-datetime LocalDate and
 * LocalDateTime serializers. The pages and inlay edition definitions go through list serializers
 * taken from Edition.serializers. Decoding collects each element into a nullable or zeroed local
 * and marks its bit in a mask; after the structure ends it checks that all 12 bits are set before
 * asserting the locals non-null and building the Edition. Encoding writes every element in index
 * order with no default checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition
import de.dorvonor.oneplatform.features.epaper.data.remote.models.InlayEditionDef
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Page
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object EditionSerializer : GeneratedSerializer<Edition> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition", this, 12)
        // Every element passes false, so none is optional; this is why deserialize requires the
        // full mask 0xFFF and serialize never asks shouldEncodeElementDefault.
        serialDesc.addElement("editionDefId", false)
        serialDesc.addElement("publicationDate", false)
        serialDesc.addElement("validFrom", false)
        serialDesc.addElement("validTo", false)
        serialDesc.addElement("editionId", false)
        serialDesc.addElement("pageCount", false)
        serialDesc.addElement("advertisementCount", false)
        serialDesc.addElement("updateTS", false)
        serialDesc.addElement("type", false)
        serialDesc.addElement("subscribed", false)
        serialDesc.addElement("pages", false)
        serialDesc.addElement("inlayEditionDefs", false)
        descriptor = serialDesc
    }

    /**
     * Slots 10 and 11 are taken from Edition.serializers, so the list element descriptors match
     * the serializers used to decode and encode them. The other slots give the same types by
     * index.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        Edition.serializers.let {
            arrayOf(
                Int.serializer(),
                LocalDate.serializer(),
                LocalDateTime.serializer(),
                LocalDateTime.serializer(),
                Long.serializer(),
                Int.serializer(),
                Int.serializer(),
                LocalDateTime.serializer(),
                String.serializer(),
                Boolean.serializer(),
                it[10],
                it[11],
            )
        }

    @Suppress("ComplexMethod", "LongMethod", "UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Edition {
        val descriptor = descriptor
        var index: Int
        val composite = decoder.beginStructure(descriptor)

        // Read once because each access of Edition.serializers builds a new array with new list
        // serializers.
        val serializers = Edition.serializers

        var seen = 0
        var editionDefId = 0
        // Object-typed locals start as null and primitives at zero or false; they stay that way
        // only if their element is missing, which the mask check below turns into an exception.
        var publicationDate: LocalDate? = null
        var validFrom: LocalDateTime? = null
        var validTo: LocalDateTime? = null
        var editionId = 0L
        var pageCount = 0
        var advertisementCount = 0
        var updateTs: LocalDateTime? = null
        var type: String? = null
        var subscribed = false
        var pages: List<Page>? = null
        var inlayEditionDefs: List<InlayEditionDef>? = null

        var carryOn = true
        while (carryOn) {
            index = composite.decodeElementIndex(descriptor)
            @Suppress("MagicNumber")
            when (index) {
                -1 -> carryOn = false
                0 -> {
                    editionDefId = composite.decodeIntElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    // The current local is passed as the previous value; it is null the first time
                    // the element is seen.
                    publicationDate = composite.decodeSerializableElement(descriptor, 1, LocalDate.serializer(), publicationDate)
                    seen = seen or 0x2
                }
                2 -> {
                    validFrom = composite.decodeSerializableElement(descriptor, 2, LocalDateTime.serializer(), validFrom)
                    seen = seen or 0x4
                }
                3 -> {
                    validTo = composite.decodeSerializableElement(descriptor, 3, LocalDateTime.serializer(), validTo)
                    seen = seen or 0x8
                }
                4 -> {
                    editionId = composite.decodeLongElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    pageCount = composite.decodeIntElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    advertisementCount = composite.decodeIntElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    updateTs = composite.decodeSerializableElement(descriptor, 7, LocalDateTime.serializer(), updateTs)
                    seen = seen or 0x80
                }
                8 -> {
                    type = composite.decodeStringElement(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    subscribed = composite.decodeBooleanElement(descriptor, 9)
                    seen = seen or 0x200
                }
                10 -> {
                    // The untyped serializer from slot 10 gives no element type, so the result is
                    // cast back to List<Page>; slot 11 is cast to List<InlayEditionDef> the same
                    // way.
                    pages = composite.decodeSerializableElement(descriptor, 10, serializers[10], pages) as List<Page>
                    seen = seen or 0x400
                }
                11 -> {
                    inlayEditionDefs = composite.decodeSerializableElement(descriptor, 11, serializers[11], inlayEditionDefs) as List<InlayEditionDef>
                    seen = seen or 0x800
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // every element of an edition is required
        @Suppress("MagicNumber")
        if ((seen and 0xFFF) != 0xFFF) {
            // 0xFFF has one bit for each of the 12 elements. Input lacking inlayEditionDefs leaves
            // seen at 0x7FF, and 0x7FF and 0xFFF is 0x7FF, so decoding throws and names the
            // missing element.
            throwMissingFieldException(seen, 0xFFF, descriptor)
        }
        // Once the mask check has passed, every nullable local has been assigned by its decode
        // branch, so the !! assertions hold for each element the decoder supplied.
        return Edition(
            editionDefId,
            publicationDate!!,
            validFrom!!,
            validTo!!,
            editionId,
            pageCount,
            advertisementCount,
            updateTs!!,
            type!!,
            subscribed,
            pages!!,
            inlayEditionDefs!!,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Edition) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // No element has a default, so each is written unconditionally, in the same index order as
        // the descriptor.
        composite.encodeIntElement(descriptor, 0, value.editionDefId)
        composite.encodeSerializableElement(descriptor, 1, LocalDate.serializer(), value.publicationDate)
        composite.encodeSerializableElement(descriptor, 2, LocalDateTime.serializer(), value.validFrom)
        composite.encodeSerializableElement(descriptor, 3, LocalDateTime.serializer(), value.validTo)
        composite.encodeLongElement(descriptor, 4, value.editionId)
        composite.encodeIntElement(descriptor, 5, value.pageCount)
        composite.encodeIntElement(descriptor, 6, value.advertisementCount)
        composite.encodeSerializableElement(descriptor, 7, LocalDateTime.serializer(), value.updateTs)
        composite.encodeStringElement(descriptor, 8, value.type)
        composite.encodeBooleanElement(descriptor, 9, value.subscribed)
        // The casts give the untyped list serializers from Edition.serializers the element types
        // encodeSerializableElement needs; the suppression on serialize covers them.
        composite.encodeSerializableElement(descriptor, 10, Edition.serializers[10] as KSerializer<List<Page>>, value.pages)
        composite.encodeSerializableElement(descriptor, 11, Edition.serializers[11] as KSerializer<List<InlayEditionDef>>, value.inlayEditionDefs)
        composite.endStructure(descriptor)
    }

    /**
     * Edition has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

}

// The child serializers of Edition by element index, as its generated serializer holds them:
// 10 is the page list and 11 the inlay edition definitions.
private val Edition.Companion.serializers: Array<KSerializer<*>>
    get() = arrayOf(
        Int.serializer(),
        LocalDate.serializer(),
        LocalDateTime.serializer(),
        LocalDateTime.serializer(),
        Long.serializer(),
        Int.serializer(),
        Int.serializer(),
        LocalDateTime.serializer(),
        String.serializer(),
        Boolean.serializer(),
        ListSerializer(Page.serializer()),
        ListSerializer(InlayEditionDef.serializer()),
    )
