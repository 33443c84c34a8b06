/*
 * Reads and writes Onboarding as a structure with one required element, intro, and delegates its
 * content to IntroSerializer. deserialize loops until the decoder reports the end, sets bit 1 of a
 * mask when intro is read and throws UnknownFieldException for any other index. Afterwards a mask
 * other than 1 raises a missing-field exception, so intro is non-null by the time it reaches the
 * constructor. Together with AppConfigDtoSerializer and IntroSerializer it forms the nesting
 * AppConfigDto to Onboarding to Intro.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.onboarding.data

import de.dorvonor.oneplatform.features.onboarding.data.model.Intro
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

object OnboardingSerializer : GeneratedSerializer<Onboarding> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.onboarding.data.model.Onboarding", this, 1).apply {
            addElement("intro", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            IntroSerializer
        )

    override fun deserialize(decoder: Decoder): Onboarding {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the fields that were present
        var i = 0
        var intro: Intro? = null
        var b = true
        while (b) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                b = false
                continue
            }
            if (index == 0) {
                // The previous intro, null on the first read, is passed to the decoder as the old
                // value when the key repeats.
                intro = compositeDecoder.decodeSerializableElement(descriptor, index, IntroSerializer, intro)
                i = i or 1
            } else {
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Input without intro leaves the mask at 0, so this throws before intro!! is reached.
        if (i != 1) kotlinx.serialization.internal.throwMissingFieldException(i, 1, descriptor)
        return Onboarding(intro!!)
    }

    override fun serialize(encoder: Encoder, value: Onboarding) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, IntroSerializer, value.intro)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
