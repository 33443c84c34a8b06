/*
 * Reads and writes SemVersion as a structure of five fields: major, minor, patch, preRelease and
 * buildMetadata. The descriptor fixes each field's index, and deserialize, serialize and
 * childSerializers all rely on that same order. Fields holding 0 or null are left out on write
 * unless the format asks for defaults, and fields missing on read fall back to those same values,
 * so the two directions agree.
 */
package app.core3

import de.dorvonor.oneplatform.util.SemVersion
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object SemVersionSerializer : GeneratedSerializer<SemVersion> {
    /**
     * Every element is optional, which lets a format accept input with any field missing.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.dorvonor.oneplatform.util.SemVersion") {
        element<Int>("major", isOptional = true)
        element<Int>("minor", isOptional = true)
        element<Int>("patch", isOptional = true)
        element<String?>("preRelease", isOptional = true)
        element<String?>("buildMetadata", isOptional = true)
    }

    /**
     * The order must match the descriptor indices 0 to 4; the last two accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val preReleaseSerializer = String.serializer().nullable
        val buildMetadataSerializer = String.serializer().nullable
        return arrayOf(Int.serializer(), Int.serializer(), Int.serializer(), preReleaseSerializer, buildMetadataSerializer)
    }

    override fun deserialize(decoder: Decoder): SemVersion {
        return decoder.decodeStructure(descriptor) {
            // These start values are the defaults for absent fields; e.g. input holding only major
            // 2 decodes to 2.0.0 with no pre-release or build metadata.
            var major = 0
            var minor = 0
            var patch = 0
            var preRelease: String? = null
            var buildMetadata: String? = null
            // The format hands back field indices in input order, possibly skipping some, until
            // DECODE_DONE ends the loop.
            while (true) {
                // Any index outside 0 to 4 ends decoding with a SerializationException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break
                    }

                    0 -> major = decodeIntElement(descriptor, index = 0)
                    1 -> minor = decodeIntElement(descriptor, index = 1)
                    2 -> patch = decodeIntElement(descriptor, index = 2)
                    3 -> preRelease = decodeNullableSerializableElement(descriptor, index = 3, deserializer = String.serializer(), previousValue = preRelease)
                    4 -> buildMetadata = decodeNullableSerializableElement(descriptor, index = 4, deserializer = String.serializer(), previousValue = buildMetadata)
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            SemVersion(
                major = major,
                minor = minor,
                patch = patch,
                preRelease = preRelease,
                buildMetadata = buildMetadata
            )
        }
    }

    override fun serialize(encoder: Encoder, value: SemVersion) {
        // E.g. 1.0.0 is written with only major present, and reads back as 1.0.0 through the
        // defaults in deserialize.
        encoder.encodeStructure(descriptor) {
            // Default values are only written when the format asks for them.
            if (shouldEncodeElementDefault(descriptor, 0) || value.major != 0) {
                encodeIntElement(descriptor, index = 0, value = value.major)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.minor != 0) {
                encodeIntElement(descriptor, index = 1, value = value.minor)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.patch != 0) {
                encodeIntElement(descriptor, index = 2, value = value.patch)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.preRelease != null) {
                encodeNullableSerializableElement(descriptor, index = 3, serializer = String.serializer(), value = value.preRelease)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.buildMetadata != null) {
                encodeNullableSerializableElement(descriptor, index = 4, serializer = String.serializer(), value = value.buildMetadata)
            }

        }
    }

    /**
     * SemVersion has no type parameters, so there are none to serialize.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
