/*
 * Converts a Product to and from a structure of product_id, title and a nested status, which is
 * handled by ProductStatusSerializer. deserialize accepts the elements in any order and sets one
 * bit per element read. It passes that mask with the three values to the Product constructor.
 * serialize always writes all three elements, in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.user.serializers

import de.dorvonor.oneplatform.data.remote.user.models.Product
import de.dorvonor.oneplatform.data.remote.user.models.ProductStatus
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ProductSerializer : GeneratedSerializer<Product> {
    override val descriptor: SerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.data.remote.user.models.Product", this, 3
        )
        // Indices 0 to 2 follow the order elements are added here and must match the indices used
        // when decoding and encoding. All three elements are non-optional.
        pluginDescriptor.addElement("product_id", false)
        pluginDescriptor.addElement("title", false)
        pluginDescriptor.addElement("status", false)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), ProductStatusSerializer)
    }

    override fun deserialize(decoder: Decoder): Product {
        var canonicalProduct: String? = null
        // seen gets 1, 2 and 4 for the three elements, so a complete object gives 7. A missing
        // element keeps a null value and a clear bit.
        var seen = 0
        var label: String? = null
        var productStatus: ProductStatus? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        canonicalProduct = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        label = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        // The status decoded so far is passed as the previous value.
                        // decodeSerializableElement can use it if the key appears again.
                        productStatus = decodeSerializableElement(descriptor, 2, ProductStatusSerializer, productStatus)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        return Product(
            seen,
            canonicalProduct,
            label,
            productStatus,
        )
    }

    override fun serialize(encoder: Encoder, value: Product) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.productId)
            encodeStringElement(descriptor, 1, value.title)
            // The status goes through ProductStatusSerializer, so it is written as its own nested
            // structure.
            encodeSerializableElement(descriptor, 2, ProductStatusSerializer, value.status)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
