// Uses the serialization plugin's internal descriptor and helper classes directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.serializers

import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariantsWithStatus
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Maps EPaperPushVariantsWithStatus to a structure of two optional elements: a boolean at index 0
 * and a nested EPaperPushVariants at index 1.
 */
object EPaperPushVariantsWithStatusSerializer : GeneratedSerializer<EPaperPushVariantsWithStatus> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.features.push.model.EPaperPushVariantsWithStatus",
        this,
        2,
    ).apply {
        // true marks both elements optional. Either one may be missing on read, and serialize
        // leaves it out when it equals the value it is compared with there.
        addElement("ePaperPushEnabled", true)
        addElement("ePaperPushVariants", true)
    }

    /**
     * Entries follow element order: the boolean first, then the nested serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
        EPaperPushVariantsSerializer,
    )

    override fun deserialize(decoder: Decoder): EPaperPushVariantsWithStatus {
        // Bit i is set once element i has been read.
        var bitMask0 = 0
        // If element 0 never arrives, false is passed with bit 0 clear. This lets an absent flag
        // be told apart from a false that was actually read.
        var ePaperPushEnabled = false
        var ePaperPushVariants: EPaperPushVariants? = null
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    ePaperPushEnabled = composite.decodeBooleanElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x1
                }

                1 -> {
                    // The nested object is read by EPaperPushVariantsSerializer. Inside that
                    // object, any index other than 0 makes it throw UnknownFieldException.
                    ePaperPushVariants = composite.decodeSerializableElement(
                        descriptor,
                        index,
                        EPaperPushVariantsSerializer,
                        ePaperPushVariants
                    )
                    bitMask0 = bitMask0 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // Both elements read give 0x1 | 0x2 = 0x3. Only the flag read gives 0x1, and an empty
        // object gives 0.
        return EPaperPushVariantsWithStatus(bitMask0, ePaperPushEnabled, ePaperPushVariants)
    }

    override fun serialize(encoder: Encoder, value: EPaperPushVariantsWithStatus) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // Default values are only written when the format asks for them.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.ePaperPushEnabled) {
            // The flag is written only when it is true or when the format asks for defaults. With
            // defaults off, false produces nothing for element 0, and true is written.
            composite.encodeBooleanElement(descriptor, 0, value.ePaperPushEnabled)
        }

        // The nested value is compared by equality with a freshly built EPaperPushVariants(). An
        // equal value is skipped unless the format asks for defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.ePaperPushVariants != EPaperPushVariants()
        ) {
            composite.encodeSerializableElement(
                descriptor,
                1,
                EPaperPushVariantsSerializer,
                value.ePaperPushVariants
            )
        }

        // endStructure closes what beginStructure opened. Every element write has to happen
        // between the two calls.
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
