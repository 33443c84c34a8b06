// Uses the serialization plugin's internal descriptor and helper classes directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.serializers

import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Maps PushTopicListState to a structure of a nullable title at index 0 and a list at index 1.
 * Both elements are required.
 */
object PushTopicListStateSerializer : GeneratedSerializer<PushTopicListState> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.features.push.model.PushTopicListState",
        this,
        2,
    ).apply {
        // false on both elements means neither is optional. Both are always written, and a missing
        // one leaves its bit clear on read.
        addElement("title", false)
        addElement("list", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Title's entry is the nullable form, so its element accepts null. The list serializer
        // comes from slot 1 of the model's table.
        val nullableStringSerializer = StringSerializer.nullable

        return arrayOf(
            nullableStringSerializer,
            PushTopicListState.Companion.serializers[1],
        )
    }

    override fun deserialize(decoder: Decoder): PushTopicListState {
        // Bit i is set once element i has been read.
        var bitMask0 = 0
        // Both locals start as null. Only the mask distinguishes an absent element from a title
        // that was read as null.
        var title: String? = null
        var list: List<PushTopicState>? = null
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = PushTopicListState.Companion.serializers
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break@loop
                0 -> {
                    // decodeNullableSerializableElement handles the null marker itself, so the
                    // plain StringSerializer is passed. A JSON null gives a null title with bit 0
                    // set, while an absent title gives null with the bit clear.
                    title = composite.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        StringSerializer,
                        title
                    ) as String?
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    // The earlier list is passed as the previous value for a repeated key. The
                    // cast narrows the table's KSerializer<*> result.
                    list = composite.decodeSerializableElement(descriptor,
                        index,
                        serializers[index],
                        list) as List<PushTopicState>
                    bitMask0 = bitMask0 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Title and list both present give 0x3. A title that is null but present still counts, as
        // 0x1.
        return PushTopicListState(bitMask0, title, list)
    }

    override fun serialize(encoder: Encoder, value: PushTopicListState) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        val stringSerializer = StringSerializer
        // A null title is still written, as the format's null marker, because the element is not
        // optional.
        composite.encodeNullableSerializableElement(descriptor, 0, stringSerializer, value.title)
        // Slot 1 is cast to the concrete list type so that value.list can be handed to it.
        composite.encodeSerializableElement(descriptor, 1, PushTopicListState.Companion.serializers[1] as KSerializer<List<PushTopicState>>, value.list)

        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
