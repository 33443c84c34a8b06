/*
 * Reads and writes AppConfigDto as a structure with one required element, onboarding, whose
 * content is delegated to OnboardingSerializer. deserialize loops over element indices until the
 * decoder reports the end and records the element in a one-bit mask. It throws a missing-field
 * exception when the mask is not 1, so the non-null assertion on onboarding runs only after the
 * field was seen. serialize always writes the element, since it has no default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.onboarding.data

import de.dorvonor.oneplatform.features.onboarding.data.model.AppConfigDto
import de.dorvonor.oneplatform.features.onboarding.data.model.Onboarding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AppConfigDtoSerializer : GeneratedSerializer<AppConfigDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.onboarding.data.model.AppConfigDto", this, 1).apply {
            addElement("onboarding", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            OnboardingSerializer
        )

    override fun deserialize(decoder: Decoder): AppConfigDto {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the fields that were present
        var i = 0
        // A repeated onboarding key sets the same bit again, and the earlier value is passed to
        // the decoder as the previous value.
        var onboarding: Onboarding? = null
        var b = true
        while (b) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                b = false
                continue
            }
            if (index == 0) {
                onboarding = compositeDecoder.decodeSerializableElement(descriptor, index, OnboardingSerializer, onboarding)
                i = i or 1
            } else {
                // Any index other than 0 or the end marker is rejected rather than skipped.
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Empty input such as {} leaves the mask at 0, so this throws before onboarding!! can
        // fail.
        if (i != 1) kotlinx.serialization.internal.throwMissingFieldException(i, 1, descriptor)
        return AppConfigDto(onboarding!!)
    }

    override fun serialize(encoder: Encoder, value: AppConfigDto) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, OnboardingSerializer, value.onboarding)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
