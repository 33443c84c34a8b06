/*
 * Converts a BoxMeta, a required string assetType plus three nullable strings, to and from
 * kotlinx.serialization formats. The descriptor marks only assetType as not optional. Deserialize
 * records each element it reads in a bit mask and fails after the structure ends if assetType's
 * bit is missing. Serialize always writes assetType and writes the nullable ones only when set or
 * when the format wants defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.BoxMeta
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object BoxMetaSerializer : GeneratedSerializer<BoxMeta> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.BoxMeta", this, 4)
        serialDesc.addElement("assetType", false)
        serialDesc.addElement("assetDerivation", true)
        serialDesc.addElement("assetExternalId", true)
        serialDesc.addElement("assetTitle", true)
        descriptor = serialDesc
    }

    /**
     * Slot 0 is the plain String serializer and slots 1 to 3 its nullable form, matching the
     * element types by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        String.serializer().let {
            arrayOf(
                it,
                it.nullable,
                it.nullable,
                it.nullable,
            )
        }

    override fun deserialize(decoder: Decoder): BoxMeta {
        val descriptor = descriptor
        var index: Int
        val composite = decoder.beginStructure(descriptor)

        // Bit n is set once element n has been read, for example 0x8 for assetTitle; only bit 0x1
        // is checked later.
        var seen = 0
        var assetType = ""
        var assetDerivation: String? = null
        var assetExternalId: String? = null
        var assetTitle: String? = null

        var carryOn = true
        while (carryOn) {
            index = composite.decodeElementIndex(descriptor)
            @Suppress("MagicNumber")
            when (index) {
                -1 -> carryOn = false
                0 -> {
                    assetType = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    // The current value is handed in as the previous value, and an explicit null
                    // in the input stores null.
                    assetDerivation = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), assetDerivation)
                    seen = seen or 0x2
                }
                2 -> {
                    assetExternalId = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), assetExternalId)
                    seen = seen or 0x4
                }
                3 -> {
                    assetTitle = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), assetTitle)
                    seen = seen or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // assetType is required
        if ((seen and 0x1) != 0x1) {
            // Compares seen with the required mask 0x1 to report which names are absent. For input
            // holding only assetTitle, seen is 0x8 and 0x8 and 0x1 is 0, so an empty assetType
            // never reaches BoxMeta.
            throwMissingFieldException(seen, 0x1, descriptor)
        }
        return BoxMeta(
            assetType,
            assetDerivation,
            assetExternalId,
            assetTitle,
        )
    }

    override fun serialize(encoder: Encoder, value: BoxMeta) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // assetType has no default, so it is written unconditionally.
        composite.encodeStringElement(descriptor, 0, value.assetType)
        // When defaults are requested a null field is written as an explicit null; otherwise it is
        // left out, and decoding that output gives null again.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.assetDerivation != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.assetDerivation)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.assetExternalId != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.assetExternalId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.assetTitle != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.assetTitle)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

}
