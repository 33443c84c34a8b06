/*
 * Reads and writes BulletPoint as a structure with one required string element, text. deserialize
 * reads elements in a loop until the decoder signals the end, sets bit 1 of a mask when text
 * arrives and rejects any other index with UnknownFieldException. The mask check then ensures text
 * is non-null before it is passed to the constructor. serialize writes text every time because the
 * descriptor marks it as required.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.onboarding.data

import de.dorvonor.oneplatform.features.onboarding.data.model.BulletPoint
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BulletPointSerializer : GeneratedSerializer<BulletPoint> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.onboarding.data.model.BulletPoint", this, 1).apply {
            // false marks text as required, which is why deserialize checks the mask and serialize
            // has no default test.
            addElement("text", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer
        )

    override fun deserialize(decoder: Decoder): BulletPoint {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var text: String? = null
        // bit mask of the fields that were present
        var i = 0
        var b = true
        while (b) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                b = false
                continue
            }
            if (index == 0) {
                // A repeated text key replaces the earlier string, and the mask stays 1.
                text = compositeDecoder.decodeStringElement(descriptor, index)
                i = i or 1
            } else {
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask is 1 if text was present. If text was absent, the mask is 0 and text is null,
        // and the missing-field check below throws.
        if (i != 1) kotlinx.serialization.internal.throwMissingFieldException(i, 1, descriptor)
        return BulletPoint(text!!)
    }

    override fun serialize(encoder: Encoder, value: BulletPoint) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Written as a plain string element at index 0, matching the single addElement call in the
        // descriptor.
        compositeEncoder.encodeStringElement(descriptor, 0, value.text)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
