/*
 * Serializes PushTopicListDto with two optional elements, a nullable listTitle and a topics list.
 * The list serializer comes from slot 1 of PushTopicListDto's cached generic serializers, and
 * childSerializers, deserialize and serialize all read that same slot. Decoding records which
 * elements appeared in a bitmask passed to the constructor with the values; encoding omits each
 * element that holds its default unless the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package push

import de.dorvonor.oneplatform.features.push.data.remote.PushTopicDto
import de.dorvonor.oneplatform.features.push.data.remote.PushTopicListDto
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
object PushTopicListDtoSerializer : GeneratedSerializer<PushTopicListDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.features.push.data.remote.PushTopicListDto",
        this,
        2,
    ).apply {
        addElement("listTitle", true)
        addElement("topics", true)
    }

    /**
     * Slot 1 of the cached array must hold the list serializer matching descriptor index 1; index
     * 0 is built directly as a nullable string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = PushTopicListDto.let { target -> arrayOf(String.serializer().nullable, target.`$cachedGenericSerializers`[1]) }

    override fun deserialize(decoder: Decoder): PushTopicListDto {
        val cachedSerializers = PushTopicListDto.`$cachedGenericSerializers`
        // For example, input containing only topics sets bitMask0 to 0x2 and leaves local0 null
        // when it reaches the constructor.
        var bitMask0 = 0
        var local0: String? = null
        var local1: List<PushTopicDto>? = null
        val input = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    local0 = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeSerializableElement(
                        descriptor,
                        1,
                        cachedSerializers[1],
                        local1
                    )
                    bitMask0 = bitMask0 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return PushTopicListDto(bitMask0, local0, local1)
    }

    override fun serialize(encoder: Encoder, value: PushTopicListDto) {
        val cachedSerializers = PushTopicListDto.`$cachedGenericSerializers`
        val output = encoder.beginStructure(descriptor)
        // Each element is skipped when it holds its default, a null title or empty topics, unless
        // the format asks for defaults; the topics check uses list equality, so any empty list
        // counts as default and a list with any topic is always written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.listTitle != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.listTitle)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.topics != emptyList<PushTopicDto>()) {
            output.encodeSerializableElement(
                descriptor,
                1,
                cachedSerializers[1],
                value.topics
            )
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
