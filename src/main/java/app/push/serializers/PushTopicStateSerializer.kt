// Uses the serialization plugin's internal descriptor and helper classes directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.serializers

import de.dorvonor.oneplatform.features.push.model.PushTopicId
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Maps PushTopicState to a structure of five required elements: id, title, subtitle, type and
 * enabled.
 */
object PushTopicStateSerializer : GeneratedSerializer<PushTopicState> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.push.model.PushTopicState", this, 5).apply {
        // The order of these calls fixes the indices 0 to 4, which the when branches and the
        // serialize calls rely on.
        addElement("id", false)
        addElement("title", false)
        addElement("subtitle", false)
        addElement("type", false)
        addElement("enabled", false)
    }

    /**
     * Entries follow element order. The id goes through PushTopicIdSerializer, so it appears as a
     * bare string, and subtitle is the only nullable entry.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(PushTopicIdSerializer, StringSerializer, StringSerializer.nullable, StringSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): PushTopicState {
        // Bit i is set once element i has been read.
        var bitMask0 = 0
        // Every local starts as null or false until its element is read. The mask records which
        // ones were actually filled.
        var id: PushTopicId? = null
        var title: String? = null
        var subtitle: String? = null
        var type: String? = null
        var enabled = false
        val composite = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // The -1 branch below is the value of DECODE_DONE, meaning no elements remain.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // The id read so far is passed as the previous value, in case the key repeats.
                    id = composite.decodeSerializableElement(descriptor, index, PushTopicIdSerializer, id)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    // Title and type are read with decodeStringElement, which takes no null
                    // marker. Subtitle is the only element read through the nullable path.
                    title = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    // A null subtitle that is present sets bit 0x4. This keeps it apart from a
                    // subtitle that never arrived.
                    subtitle = composite.decodeNullableSerializableElement(descriptor,
                        index,
                        StringSerializer,
                        subtitle) as String?
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    type = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    // A boolean that is read always sets 0x10, even when its value is false.
                    enabled = composite.decodeBooleanElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x10
                }

                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // With all five read, the mask is 0x1 | 0x2 | 0x4 | 0x8 | 0x10 = 0x1F = 31. Without
        // subtitle it is 0x1B = 27.
        return PushTopicState(bitMask0,
            id,
            title,
            subtitle,
            type,
            enabled)
    }

    override fun serialize(encoder: Encoder, value: PushTopicState) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // All five elements are written in descriptor order with no default check, since none of
        // them is optional.
        composite.encodeSerializableElement(descriptor, 0, PushTopicIdSerializer, value.id)
        composite.encodeStringElement(descriptor, 1, value.title)
        // A null subtitle is written as an explicit null marker through the nullable path.
        composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.subtitle)
        composite.encodeStringElement(descriptor, 3, value.type)
        composite.encodeBooleanElement(descriptor, 4, value.enabled)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
