/*
 * Converts a ProductStatus to and from a structure with required id and label strings and an
 * optional, nullable since Instant. k_2.a serves as the serializer for since. deserialize accepts
 * the elements in any order and passes a mask of the elements read, along with the values, to the
 * ProductStatus constructor. serialize leaves since out when it is null, unless the encoder asks
 * for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.user.serializers

import de.dorvonor.oneplatform.data.remote.user.models.ProductStatus
import gg.k_2
import kotlinx.datetime.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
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
object ProductStatusSerializer : GeneratedSerializer<ProductStatus> {
    override val descriptor: SerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.data.remote.user.models.ProductStatus", this, 3
        )
        pluginDescriptor.addElement("id", false)
        pluginDescriptor.addElement("label", false)
        // since is the only optional element. Input without it still decodes, leaving since null
        // and bit 4 clear.
        pluginDescriptor.addElement("since", true)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Marked nullable here to match the decoder, which accepts an explicit null for since.
        val sinceSerializer = k_2.a.nullable
        return arrayOf(String.serializer(), String.serializer(), sinceSerializer)
    }

    override fun deserialize(decoder: Decoder): ProductStatus {
        var canonicalProductStatus: String? = null
        var seen = 0
        var label: String? = null
        var since: Instant? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        canonicalProductStatus = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        label = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        // An explicit null in the input sets since to null but still sets bit 4.
                        // This differs from an absent key, which leaves bit 4 clear.
                        since = decodeNullableSerializableElement(descriptor, 2, k_2.a, since)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        return ProductStatus(
            seen,
            canonicalProductStatus,
            label,
            since,
        )
    }

    override fun serialize(encoder: Encoder, value: ProductStatus) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.label)
            // since is written if the encoder wants defaults or if since is non-null. With
            // defaults off, a null since drops the key completely.
            val encodeDefault = shouldEncodeElementDefault(descriptor, 2)
            val since = value.since
            if (encodeDefault || since != null) {
                encodeNullableSerializableElement(descriptor, 2, k_2.a, since)
            }
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
