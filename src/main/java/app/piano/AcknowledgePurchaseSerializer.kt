/*
 * Converts an AcknowledgePurchase to and from any kotlinx.serialization format as a structure of
 * four required elements: purchaseToken, playStoreProduct, puid and purchaseJson. The descriptor
 * fixes each element's name and index. childSerializers, serialize and deserialize all use those
 * same indices, so the four must be kept in step. The nested product is handed to
 * PlayStoreProductSerializer, which writes it as a bare string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano

import de.dorvonor.oneplatform.data.core.model.piano.AcknowledgePurchase
import de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.KSerializer

/** Serialize AcknowledgePurchase */
@OptIn(InternalSerializationApi::class)
object AcknowledgePurchaseSerializer : kotlinx.serialization.internal.GeneratedSerializer<AcknowledgePurchase> {
    override fun childSerializers(): Array<KSerializer<*>> {
        // Array slots follow descriptor indices 0 to 3; requireNoNulls turns the nullable array
        // into the declared type and would throw if a slot were left unset.
        val perElementSerializers = arrayOfNulls<KSerializer<*>>(4)
        perElementSerializers[0] = String.serializer()
        perElementSerializers[1] = PlayStoreProductSerializer
        perElementSerializers[2] = String.serializer()
        perElementSerializers[3] = String.serializer()
        return perElementSerializers.requireNoNulls()
    }

    override fun deserialize(decoder: Decoder): AcknowledgePurchase {
        val composite = decoder.beginStructure(descriptor)
        var perElementIndex = -1
        // One bit per element that was read
        var seenElements = 0
        var deserializedPurchaseToken: String? = null
        var deserializedProduct: PlayStoreProduct? = null
        var deserializedPuid: String? = null
        var deserializedPurchaseJson: String? = null
        // Elements are read in whatever order the format supplies until the decoder reports
        // DECODE_DONE; a repeated index simply overwrites the earlier value and sets the same bit
        // again.
        while (true) {
            perElementIndex = composite.decodeElementIndex(descriptor)

            when (perElementIndex) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    deserializedPurchaseToken = composite.decodeStringElement(descriptor, 0)
                    seenElements = seenElements or 1
                }
                1 -> {
                    deserializedProduct = composite.decodeSerializableElement(descriptor, 1, PlayStoreProductSerializer, deserializedProduct)
                    seenElements = seenElements or 2
                }
                2 -> {
                    deserializedPuid = composite.decodeStringElement(descriptor, 2)
                    seenElements = seenElements or 4
                }
                3 -> {
                    deserializedPurchaseJson = composite.decodeStringElement(descriptor, 3)
                    seenElements = seenElements or 8
                }
                else -> throw UnknownFieldException(perElementIndex)
            }
        }
        // endStructure comes after the loop and before the required-field check, so the decoder
        // has finished the structure before any missing field is reported.
        composite.endStructure(descriptor)

        // All four elements are required
        if ((seenElements and 0b1111) != 0b1111) {
            // For example, input lacking puid leaves seenElements at 1 or 2 or 8 = 0b1011, which
            // differs from 0b1111, so this throws with the missing names taken from the
            // descriptor.
            throwMissingFieldException(seenElements, 0b1111, descriptor)
        }
        // The !! operators cannot fail here because the mask check above guarantees that all four
        // variables were assigned.
        return AcknowledgePurchase(
            purchaseToken = deserializedPurchaseToken!!,
            playStoreProduct = deserializedProduct!!,
            puid = deserializedPuid!!,
            purchaseJson = deserializedPurchaseJson!!,
        )
    }

    /**
     * addElement order defines indices 0 to 3, and none is optional, which is why deserialize
     * demands all four bits.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.core.model.piano.AcknowledgePurchase", this, 4).apply {
            addElement("purchaseToken", isOptional = false)
            addElement("playStoreProduct", isOptional = false)
            addElement("puid", isOptional = false)
            addElement("purchaseJson", isOptional = false)
        }

    override fun serialize(encoder: Encoder, `value`: AcknowledgePurchase) {
        // encodeStructure opens the structure, runs this block and then closes it, writing the
        // elements in index order.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, `value`.purchaseToken)
            encodeSerializableElement(descriptor, 1, PlayStoreProductSerializer, `value`.playStoreProduct)
            encodeStringElement(descriptor, 2, `value`.puid)
            encodeStringElement(descriptor, 3, value.purchaseJson)
        }
    }
}
