// Uses the serialization plugin's internal descriptor and helper classes directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.serializers

import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Maps EPaperPushVariants to a structure with one element, tags, at index 0. The list serializer
 * for that element comes from the model's own serializers table, not from this object.
 */
object EPaperPushVariantsSerializer : GeneratedSerializer<EPaperPushVariants> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.push.model.EPaperPushVariants", this, 1).apply {
            // false marks tags as not optional, so the format treats it as an element that has to
            // be there. Its position, 0, is the index matched in deserialize and written in
            // serialize.
            addElement("tags", false)
        }

    /**
     * Entries follow the descriptor's element order. Slot 0 of the model's table is the same
     * serializer that deserialize and serialize use for tags.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(EPaperPushVariants.serializers[0])

    override fun deserialize(decoder: Decoder): EPaperPushVariants {
        // Bit i is set once element i has been read.
        var bitMask0 = 0
        // Stays null if tags never appears in the input. In that case the constructor receives
        // null with bit 0 clear, so bitMask0 is 0.
        var tags: List<String?>? = null
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = EPaperPushVariants.serializers
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break@loop
                0 -> {
                    // The list read so far is passed as the previous value, so a tags key that
                    // arrives twice is handed the earlier list. The cast is needed because the
                    // table holds KSerializer<*>.
                    tags = (composite.decodeSerializableElement(descriptor,
                        index,
                        serializers[index],
                        tags)) as List<String?>
                    bitMask0 = bitMask0 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The mask goes to the constructor along with the value. A present tags element gives 0x1,
        // and an absent one gives 0.
        return EPaperPushVariants(bitMask0, tags)
    }

    override fun serialize(encoder: Encoder, value: EPaperPushVariants) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // tags is not optional, so it is written on every call with no check against a default.
        composite.encodeSerializableElement(descriptor, 0, EPaperPushVariants.serializers[0] as KSerializer<List<String?>>, value.tags)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
