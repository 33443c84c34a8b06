// Uses the serialization plugin's internal descriptor and helper classes directly.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.serializers

import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariantsWithStatus
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import de.dorvonor.oneplatform.features.push.model.PushTopics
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
 * Maps PushTopics to a structure of three optional elements: two lists whose serializers come from
 * the model's table, and a nested EPaperPushVariantsWithStatus.
 */
object PushTopicsSerializer : GeneratedSerializer<PushTopics> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.features.push.model.PushTopics",
        this,
        3,
    ).apply {
        // true marks all three elements optional. Any of them may be missing on read, and
        // serialize drops each one that equals the value it is compared with.
        addElement("global", true)
        addElement("regions", true)
        addElement("ePaperVariants", true)
    }

    /**
     * Entries follow element order: table slots 0 and 1 for the two lists, then the nested status
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        PushTopics.Companion.serializers[0],
        PushTopics.Companion.serializers[1],
        EPaperPushVariantsWithStatusSerializer,
    )

    override fun deserialize(decoder: Decoder): PushTopics {
        // Bit i is set once element i has been read.
        var bitMask0 = 0
        // Each local stays null if its element is absent. The matching mask bit then stays clear.
        var global: List<PushTopicState>? = null
        var regions: List<PushTopicListState>? = null
        var ePaperVariants: EPaperPushVariantsWithStatus? = null

        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // The table is read once per call and indexed by element index for the two list elements.
        val serializers = PushTopics.Companion.serializers
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> {
                    break@loop
                }

                0 -> {
                    // The previously read list is passed in so that a repeated global key builds
                    // on it.
                    global = (composite.decodeSerializableElement(
                        descriptor,
                        index,
                        serializers[index],
                        global
                    )) as List<PushTopicState>
                    bitMask0 = bitMask0 or 0x1
                }

                1 -> {
                    // Same pattern as global, using table slot 1 and bit 0x2.
                    regions = (composite.decodeSerializableElement(
                        descriptor,
                        index,
                        serializers[index],
                        regions
                    )) as List<PushTopicListState>
                    bitMask0 = bitMask0 or 0x2
                }

                2 -> {
                    // The nested structure goes through EPaperPushVariantsWithStatusSerializer,
                    // where both inner elements are optional.
                    ePaperVariants = composite.decodeSerializableElement(
                        descriptor,
                        index,
                        EPaperPushVariantsWithStatusSerializer,
                        ePaperVariants
                    )
                    bitMask0 = bitMask0 or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // For example, input carrying only regions gives 0x2, and input carrying all three gives
        // 0x7.
        return PushTopics(bitMask0, global, regions, ePaperVariants)
    }

    override fun serialize(encoder: Encoder, value: PushTopics) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // Default values are only written when the format asks for them.
        if (composite.shouldEncodeElementDefault(descriptor, 0) ||
            value.global != emptyList<PushTopicState>()) {
            // List equality compares elements, so any empty global counts as the default. An empty
            // global is skipped unless the format asks for defaults.
            composite.encodeSerializableElement(descriptor,
                0,
                PushTopics.Companion.serializers[0] as KSerializer<List<PushTopicState>>,
                value.global)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.regions != emptyList<PushTopicListState>()
        ) {
            // An empty regions list is skipped under the same rule as global.
            composite.encodeSerializableElement(descriptor,
                1,
                PushTopics.Companion.serializers[1] as KSerializer<List<PushTopicListState>>,
                value.regions)
        }

        // The status is compared with EPaperPushVariantsWithStatus(true, EPaperPushVariants()). A
        // status equal to that value is skipped, and one with false is written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) ||
            value.ePaperVariants != EPaperPushVariantsWithStatus(
                true,
                EPaperPushVariants()
            )
        ) {
            composite.encodeSerializableElement(
                descriptor,
                2,
                EPaperPushVariantsWithStatusSerializer,
                value.ePaperVariants
            )
        }
        // For example, with an empty global, non-empty regions and a status equal to the compared
        // value, JSON output holds only the regions key.
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
