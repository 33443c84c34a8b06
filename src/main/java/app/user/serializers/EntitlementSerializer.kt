/*
 * Converts an Entitlement to and from a structure with two required elements: entitlement_id as a
 * string and entitled as a boolean. deserialize reads the elements in whatever order the decoder
 * yields them and sets a bit for each one read. It passes that mask together with both values to
 * the Entitlement constructor. serialize always writes both elements, in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.user.serializers

import de.dorvonor.oneplatform.data.remote.user.models.Entitlement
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
object EntitlementSerializer : GeneratedSerializer<Entitlement> {
    override val descriptor: SerialDescriptor

    init {
        // The serial name and the count of 2 fix indices 0 and 1, which both deserialize and
        // serialize use. The false flag marks each element as not optional.
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.data.remote.user.models.Entitlement", this, 2
        )
        pluginDescriptor.addElement("entitlement_id", false)
        pluginDescriptor.addElement("entitled", false)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): Entitlement {
        var canonicalEntitlement: String? = null
        // seen gets 1 for entitlement_id and 2 for entitled. For example, input holding only
        // entitled gives seen = 2 and a null id.
        var seen = 0
        var entitled = false
        decoder.decodeStructure(descriptor) {
            while (true) {
                // Any index outside 0..1 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        canonicalEntitlement = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        entitled = decodeBooleanElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        return Entitlement(
            seen,
            entitled,
            canonicalEntitlement,
        )
    }

    override fun serialize(encoder: Encoder, value: Entitlement) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.entitlementId)
            encodeBooleanElement(descriptor, 1, value.entitled)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
