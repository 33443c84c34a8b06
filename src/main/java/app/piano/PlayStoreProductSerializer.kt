/*
 * Converts a PlayStoreProduct to and from a single string, its products value, with no surrounding
 * structure. The descriptor is marked inline, and serialize and deserialize go through
 * encodeInline and decodeInline. As a result, in JSON a product whose products is "x" appears as
 * just "x", not as an object with a products key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano

import de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serialize PlayStoreProduct as inline class */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PlayStoreProductSerializer : kotlinx.serialization.internal.GeneratedSerializer<PlayStoreProduct> {
    override fun childSerializers(): Array<KSerializer<*>> {
        val perElementSerializers = arrayOfNulls<KSerializer<*>>(1)
        perElementSerializers[0] = String.serializer()
        return perElementSerializers.requireNoNulls()
    }

    /**
     * Reads the bare string through the inline decoder and wraps it in a new PlayStoreProduct.
     */
    override fun deserialize(decoder: Decoder): PlayStoreProduct =
        PlayStoreProduct(
            decoder.decodeInline(descriptor).decodeString(),
        )

    override val descriptor: SerialDescriptor =
        object : kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct",
            this@PlayStoreProductSerializer,
            1,
        ) {
            // Describes a value class wrapping a single element
            override val isInline: Boolean = true
        }.apply {
            // The single element at index 0 names the wrapped string and matches the one String
            // serializer in childSerializers.
            addElement("products", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: PlayStoreProduct) {
        encoder.encodeInline(descriptor).encodeString(
            value.products,
        )
    }
}
