/*
 * Reads and writes Access, a model with one required Boolean element, granted. Deserialize loops
 * over decoder indices until -1, stores granted and sets bit 0x0001 in the mask passed with it to
 * the Access constructor. Serialize always writes granted, and AccessCompanion exposes the same
 * singleton serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.Access
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AccessSerializer : GeneratedSerializer<Access> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.data.remote.piano.models.Access", 
        AccessSerializer, 
        1
    ).apply {
        // Index 0 and not optional, so the encoder writes it on every call.
        addElement("granted", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer()
    )

    override fun deserialize(decoder: Decoder): Access {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var flag = 0
        // Stays false when granted is absent, and the constructor then receives it with an empty
        // mask.
        var granted = false
        var shouldDecode = true
        
        while (shouldDecode) {
            // Any index other than 0 or -1 ends decoding with UnknownFieldException.
            when (val index = composite.decodeElementIndex(desc)) {
                0 -> {
                    granted = composite.decodeBooleanElement(desc, 0)
                    flag = flag or 0x0001
                }
                -1 -> {
                    shouldDecode = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        
        return Access(
            flag,
            granted
        )
    }

    override fun serialize(encoder: Encoder, value: Access) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeBooleanElement(desc, 0, value.granted)
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/** Companion of the Java model Access, as the serialization plugin gives a model: its serializer. */
class AccessCompanion {
    /**
     * Returns the AccessSerializer object itself, the same instance on every call.
     */
    fun serializer(): KSerializer<Access> = AccessSerializer
}
