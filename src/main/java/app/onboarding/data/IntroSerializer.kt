/*
 * Reads and writes Intro as three elements: an optional list of BulletPoint, an optional nullable
 * Editor and a required title string. deserialize gathers the elements in any order into locals
 * and a bit mask, and throws when the title bit is missing. An absent bullet-point list becomes an
 * empty list, while an absent editor stays null. serialize leaves out an empty list and a null
 * editor unless the encoder writes defaults, and always writes title. In both directions the list
 * serializer is taken from Intro.childSerializers[0], so that entry must handle a
 * List<BulletPoint>.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.onboarding.data

import de.dorvonor.oneplatform.features.onboarding.data.model.BulletPoint
import de.dorvonor.oneplatform.features.onboarding.data.model.Editor
import de.dorvonor.oneplatform.features.onboarding.data.model.Intro
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object IntroSerializer : GeneratedSerializer<Intro> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.onboarding.data.model.Intro", this, 3).apply {
            addElement("bulletPoints", true)
            addElement("editor", true)
            addElement("title", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Intro.childSerializers[0],
            EditorSerializer.nullable,
            StringSerializer
        )

    override fun deserialize(decoder: Decoder): Intro {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Index 0 of this array is the serializer the bulletPoints element is decoded with; its
        // result is cast to List<BulletPoint>?.
        val kSerializerArr = Intro.childSerializers
        // bit mask of the fields that were present
        var i = 0
        // Bits 1, 2 and 4 stand for bulletPoints, editor and title; only bit 4 is checked, because
        // the other two have fallbacks.
        var bulletPoints: List<BulletPoint>? = null
        var editor: Editor? = null
        var title: String? = null
        var b = true
        while (b) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    b = false
                }
                0 -> {
                    bulletPoints = compositeDecoder.decodeSerializableElement(descriptor, index, kSerializerArr[0], bulletPoints) as List<BulletPoint>?
                    i = i or 1
                }
                1 -> {
                    editor = compositeDecoder.decodeNullableSerializableElement(descriptor, index, EditorSerializer, editor)
                    i = i or 2
                }
                2 -> {
                    title = compositeDecoder.decodeStringElement(descriptor, index)
                    i = i or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input with bulletPoints and editor but no title gives mask 3; 3 and 4 is 0, so
        // this throws before title!! runs.
        if (i and 4 == 0) kotlinx.serialization.internal.throwMissingFieldException(i, 4, descriptor)
        return Intro(bulletPoints ?: emptyList(), editor, title!!)
    }

    override fun serialize(encoder: Encoder, value: Intro) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Compared by list equality, so any empty list counts as the default and is left out.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.bulletPoints != emptyList<BulletPoint>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, Intro.childSerializers[0] as KSerializer<Any?>, value.bulletPoints)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.editor != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, EditorSerializer, value.editor)
        }
        compositeEncoder.encodeStringElement(descriptor, 2, value.title)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
