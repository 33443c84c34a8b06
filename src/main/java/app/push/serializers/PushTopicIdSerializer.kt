// Uses the serialization plugin's internal descriptor and helper classes directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.serializers

import de.dorvonor.oneplatform.features.push.model.PushTopicId
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * PushTopicId is a value class, so its descriptor is an InlineClassDescriptor. Formats then see
 * only the wrapped string, not an object.
 */
object PushTopicIdSerializer : GeneratedSerializer<PushTopicId> {
    override val descriptor: SerialDescriptor =
        InlineClassDescriptor("de.dorvonor.oneplatform.features.push.model.PushTopicId",
            this).apply {
            // value is the single required element, the string being wrapped.
            addElement("value", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): PushTopicId {
        val descriptor = descriptor
        // The value class is read as its wrapped string.
        val composite = decoder.decodeInline(descriptor)
        // decodeInline yields a decoder for the underlying value. In JSON the input "abc" becomes
        // PushTopicId("abc"), rather than being read from an object with a value key.
        val topicId = composite.decodeString()
        return PushTopicId(topicId)
    }

    override fun serialize(encoder: Encoder, value: PushTopicId) {
        val descriptor = descriptor
        // encodeInline returns an encoder for the wrapped value, so the string is written in place
        // of the wrapper.
        val composite = encoder.encodeInline(descriptor)
        composite?.encodeString(value.value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
