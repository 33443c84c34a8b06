/*
 * Serializes PushTopicDto as four string elements in fixed order: title, subTitle, slug and type.
 * Decoding reads elements in whatever order the format yields, sets one bit per element seen and
 * passes the mask with the values to the PushTopicDto constructor that takes a mask. Encoding
 * writes the elements in index order and leaves out a null subTitle unless the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package push

import de.dorvonor.oneplatform.features.push.data.remote.PushTopicDto
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PushTopicDtoSerializer : GeneratedSerializer<PushTopicDto> {
    /**
     * Only subTitle is marked optional, so the descriptor treats the other three as required; the
     * order of addElement calls fixes the indices 0 to 3 used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.features.push.data.remote.PushTopicDto",
        this,
        4,
    ).apply {
        addElement("title", false)
        addElement("subTitle", true)
        addElement("slug", false)
        addElement("type", false)
    }

    /**
     * Must follow the descriptor's index order; only slot 1, subTitle, is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PushTopicDto {
        // Bit n is set when element n is read; for example, input with title, slug and type but no
        // subTitle gives 0x1 | 0x4 | 0x8 = 0xD.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        val input = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return PushTopicDto(bitMask0, local0, local1, local2, local3)
    }

    override fun serialize(encoder: Encoder, value: PushTopicDto) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.title)
        // shouldEncodeElementDefault lets the format decide whether a null subTitle, the default,
        // is still written; with defaults not encoded, a null subTitle is simply omitted.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.subTitle != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.subTitle)
        }
        output.encodeStringElement(descriptor, 2, value.slug)
        output.encodeStringElement(descriptor, 3, value.type)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
