/*
 * Serializes AppMetadata through kotlinx.serialization as three elements: an appVersion string, a
 * nullable advertisingId string and a hasOnboardingFlow boolean. The descriptor fixes their names
 * and the indices 0 to 2, and childSerializers lists the matching serializers in that order. Both
 * deserialize and serialize address elements by those indices, so all of them must change
 * together. Decoding gathers the values plus a bitmask of the elements it saw, and passes both to
 * the AppMetadata constructor.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.AppMetadata
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.builtins.nullable

object AppMetadataSerializer : GeneratedSerializer<AppMetadata> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.webview.model.AppMetadata", this, 3).apply {
            // false marks each element as not optional in the descriptor.
            addElement("appVersion", false)
            addElement("advertisingId", false)
            addElement("hasOnboardingFlow", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(StringSerializer, StringSerializer.nullable, BooleanSerializer)

    override fun deserialize(decoder: Decoder): AppMetadata = decoder.decodeStructure(descriptor) {
        var appVersion: String? = null
        var advertisingId: String? = null
        var hasOnboardingFlow = false
        // one bit per element that was read
        var seen = 0

        var index: Int
        // Elements may arrive in any order, and an index beyond 2 throws UnknownFieldException.
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    appVersion = decodeStringElement(descriptor, index)
                    // Bits are 1, 2 and 4 per element, so input holding only appVersion and
                    // hasOnboardingFlow gives seen = 5.
                    seen = seen or 1
                }
                1 -> {
                    advertisingId = decodeNullableSerializableElement(descriptor, index, StringSerializer, advertisingId)
                    seen = seen or 2
                }
                2 -> {
                    hasOnboardingFlow = decodeBooleanElement(descriptor, index)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Constructor arguments are not in descriptor order: the bitmask goes second.
        AppMetadata(appVersion, seen, advertisingId, hasOnboardingFlow)
    }

    override fun serialize(encoder: Encoder, value: AppMetadata) = encoder.encodeStructure(descriptor) {
        with(value) {
            // Every element is written, with no skipping of defaults.
            encodeStringElement(descriptor, 0, appVersion)
            // advertisingId goes through the nullable path so that a null value can be written.
            encodeNullableSerializableElement(descriptor, 1, StringSerializer, advertisingId)
            encodeBooleanElement(descriptor, 2, hasOnboardingFlow)
        }
    }
}
