/*
 * Maps the top-level DeepLinkExternalDto to a structure of two optional nested objects,
 * "activitycontinuation" and "applinks", and delegates each to its own serializer object in this
 * package. Both are wrapped as nullable, so the value read may be null, and an absent key leaves
 * the local value null before construction. deserialize() reads elements in whatever order the
 * decoder yields them, sets one bit per element in seen and passes the mask and values to the
 * constructor. serialize() writes each nested object through the same serializer and skips null
 * ones unless defaults are requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package deeplink

import de.dorvonor.oneplatform.features.deeplink.remote.model.Activitycontinuation
import de.dorvonor.oneplatform.features.deeplink.remote.model.Applinks
import de.dorvonor.oneplatform.features.deeplink.remote.model.DeepLinkExternalDto
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@kotlinx.serialization.InternalSerializationApi
public object DeepLinkExternalDtoSerializer : kotlinx.serialization.internal.GeneratedSerializer<DeepLinkExternalDto> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.deeplink.remote.model.DeepLinkExternalDto", this, 2
        ).apply {
            addElement("activitycontinuation", true)
            addElement("applinks", true)
        }

    /**
     * Entry order must follow the addElement order: index 0 for activitycontinuation, index 1 for
     * applinks.
     */
    public override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(ActivitycontinuationSerializer.nullable, ApplinksSerializer.nullable)

    public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): DeepLinkExternalDto {
        val composite = decoder.beginStructure(descriptor)
        var activitycontinuation: Activitycontinuation? = null
        var reading = true
        var seen = 0
        var applinks: Applinks? = null
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // The earlier value is passed in, so if the key repeats, the decoder can merge
                    // with or replace what was read before.
                    activitycontinuation = composite.decodeNullableSerializableElement(
                        descriptor, 0, ActivitycontinuationSerializer, activitycontinuation
                    )
                    seen = seen or 1
                }
                1 -> {
                    applinks = composite.decodeNullableSerializableElement(descriptor, 1, ApplinksSerializer, applinks)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return DeepLinkExternalDto(seen, activitycontinuation, applinks)
    }

    public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: DeepLinkExternalDto) {
        val composite = encoder.beginStructure(descriptor)
        val shouldEncodeActivitycontinuation = composite.shouldEncodeElementDefault(descriptor, 0)
        val activitycontinuation = value.activitycontinuation
        // Null is the default here: with defaults off, a DTO holding only applinks is written with
        // that single key.
        if (shouldEncodeActivitycontinuation || activitycontinuation != null) {
            composite.encodeNullableSerializableElement(
                descriptor, 0, ActivitycontinuationSerializer, activitycontinuation
            )
        }
        val shouldEncodeApplinks = composite.shouldEncodeElementDefault(descriptor, 1)
        val applinks = value.applinks
        if (shouldEncodeApplinks || applinks != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, ApplinksSerializer, applinks)
        }
        composite.endStructure(descriptor)
    }
}
