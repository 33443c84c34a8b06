/*
 * Encodes and decodes TrackingEvent as a structure of three required fields: command, name and
 * params. command and params use the serializers TrackingEvent exposes at indices 0 and 2, while
 * name is a plain string. Decoding accepts the fields in any order, rejects unknown indices, and
 * fails when any field is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.logs

import de.dorvonor.oneplatform.features.analytics.Command
import de.dorvonor.oneplatform.features.analytics.TrackingEvent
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
import kotlinx.serialization.json.JsonElement

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object TrackingEventSerializer : GeneratedSerializer<TrackingEvent> {
    /**
     * The element order fixes the indices 0 to 2 that serialize and deserialize rely on, so
     * reordering breaks both.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.features.analytics.TrackingEvent",
        this,
        3,
    ).also {
        it.addElement("command", isOptional = false)
        it.addElement("name", isOptional = false)
        it.addElement("params", isOptional = false)
    }

    /**
     * The order must match the descriptor. Index 1 uses the built-in String serializer rather than
     * serializers[1].
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = TrackingEvent.serializers
        return arrayOf(serializers[0], String.serializer(), serializers[2])
    }

    /**
     * Writes all three fields on every call; none is skipped.
     */
    override fun serialize(encoder: Encoder, value: TrackingEvent) {
        return encoder.encodeStructure(descriptor) {
            val serializers = TrackingEvent.serializers

            encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<Any?>, value.command)
            encodeStringElement(descriptor, 1, value.name)
            encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<Any?>, value.params)
        }
    }

    override fun deserialize(decoder: Decoder): TrackingEvent {
        return decoder.decodeStructure(descriptor) {
            val serializers = TrackingEvent.serializers

            var command: Command? = null
            var name: String? = null
            var params: Map<String, JsonElement>? = null

            // Each decoded field sets one bit: command 1, name 2, params 4. A complete event gives
            // 7, which the missing-field check below requires.
            var bitField0_: Int = 0
            var shouldDecode = true
            while (shouldDecode) {
                // DECODE_DONE ends the loop, and any index outside 0 to 2 throws
                // UnknownFieldException. A field that appears twice overwrites its earlier value.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> shouldDecode = false
                    0 -> {
                        command = decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<Command?>, command)
                        bitField0_ = bitField0_ or 1
                    }
                    1 -> {
                        name = decodeStringElement(descriptor, 1)
                        bitField0_ = bitField0_ or 2
                    }
                    2 -> {
                        params = decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<Map<String, JsonElement>?>, params)
                        bitField0_ = bitField0_ or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            // If name never arrives, the bits are 1 or 4, which is 5, so the exception reports
            // name as missing. This check is what makes the non-null assertions below hold.
            if (bitField0_ != 7) kotlinx.serialization.internal.throwMissingFieldException(bitField0_, 7, descriptor)
            TrackingEvent(command!!, name!!, params!!)
        }
    }
}
