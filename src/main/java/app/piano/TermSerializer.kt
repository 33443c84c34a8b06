/*
 * Converts a Term to and from a structure of four required elements: termId, termName,
 * resourceName and product. The two wrapped values go through TermIdSerializer and
 * PlayStoreProductSerializer, which write plain strings, while the names are written as strings
 * directly. Indices 0 to 3 are shared by the descriptor, childSerializers, serialize and
 * deserialize, and they must stay in the same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano

import de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct
import de.dorvonor.oneplatform.data.core.model.piano.Term
import de.dorvonor.oneplatform.data.core.model.piano.TermId
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/** Serialize Term */
@OptIn(InternalSerializationApi::class)
object TermSerializer : kotlinx.serialization.internal.GeneratedSerializer<Term> {
    /**
     * Slots follow descriptor indices: the wrapped termId at 0 and product at 3 use their own
     * serializers, and the two names use the built-in String serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val perElementSerializers = arrayOfNulls<KSerializer<*>>(4)
        perElementSerializers[0] = TermIdSerializer
        perElementSerializers[1] = String.serializer()
        perElementSerializers[2] = String.serializer()
        perElementSerializers[3] = PlayStoreProductSerializer
        return perElementSerializers.requireNoNulls()
    }

    override fun deserialize(decoder: Decoder): Term {
        val composite = decoder.beginStructure(descriptor)
        var perElementIndex = -1
        // One bit per element that was read
        var seenElements = 0
        var deserializedTermId: TermId? = null
        var deserializedTermName: String? = null
        var deserializedResourceName: String? = null
        var deserializedProduct: PlayStoreProduct? = null
        // Elements are read in whatever order the format provides until DECODE_DONE; an index
        // outside 0 to 3 throws UnknownFieldException.
        while (true) {
            perElementIndex = composite.decodeElementIndex(descriptor)

            when (perElementIndex) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    deserializedTermId = composite.decodeSerializableElement(descriptor, 0, TermIdSerializer, deserializedTermId)
                    seenElements = seenElements or 1
                }
                1 -> {
                    deserializedTermName =
                        composite.decodeStringElement(descriptor, 1)
                    seenElements = seenElements or 2
                }
                2 -> {
                    deserializedResourceName =
                        composite.decodeStringElement(descriptor, 2)
                    seenElements = seenElements or 4
                }
                3 -> {
                    deserializedProduct = composite.decodeSerializableElement(descriptor, 3, PlayStoreProductSerializer, deserializedProduct)
                    seenElements = seenElements or 8
                }
                else -> throw UnknownFieldException(perElementIndex)
            }
        }
        // The structure is ended before the required-field check, so the decoder has consumed the
        // whole structure first.
        composite.endStructure(descriptor)

        // All four elements are required
        if ((seenElements and 0b1111) != 0b1111) {
            // For example, input with only termId and product sets bits 1 and 8, giving 0b1001;
            // this differs from 0b1111, so decoding fails and reports termName and resourceName as
            // missing.
            throwMissingFieldException(seenElements, 0b1111, descriptor)
        }
        // The arguments are positional, so their order must match Term's constructor; the !!
        // cannot throw because the mask check proved every value was read.
        return Term(
            deserializedTermId!!,
            deserializedTermName!!,
            deserializedResourceName!!,
            deserializedProduct!!,
        )
    }

    override val descriptor: SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.core.model.piano.Term", this, 4).apply {
            addElement("termId", isOptional = false)
            addElement("termName", isOptional = false)
            addElement("resourceName", isOptional = false)
            addElement("product", isOptional = false)
        }

    override fun serialize(encoder: Encoder, `value`: Term) {
        encoder.encodeStructure(descriptor) {
            // Elements are written in index order, matching the descriptor, and the nested values
            // pass through their own serializers and come out as plain strings.
            encodeSerializableElement(descriptor, 0, TermIdSerializer, `value`.termId)
            encodeStringElement(descriptor, 1, `value`.termName)
            encodeStringElement(descriptor, 2, `value`.resourceName)
            encodeSerializableElement(descriptor, 3, PlayStoreProductSerializer, `value`.product)
        }
    }
}
