/*
 * Reads and writes Editor as three optional elements: a nullable image string and two non-null
 * strings, overline and text. deserialize accepts the elements in any order and fills absent ones
 * with null for image and an empty string for the others, so any input object, even an empty one,
 * yields an Editor. serialize mirrors these defaults: it leaves out an element that equals its
 * default unless the encoder is set to write defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.onboarding.data

import de.dorvonor.oneplatform.features.onboarding.data.model.Editor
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

object EditorSerializer : GeneratedSerializer<Editor> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.onboarding.data.model.Editor", this, 3).apply {
            addElement("image", true)
            addElement("overline", true)
            addElement("text", true)
        }

    /**
     * Index 0 is nullable because image may be null, while overline and text are plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer
        )

    override fun deserialize(decoder: Decoder): Editor {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the fields that were present
        var i = 0
        var image: String? = null
        var overline: String? = null
        var text: String? = null
        var b = true
        while (b) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    b = false
                }
                0 -> {
                    // An explicit null in the input stores null, the same result as an absent
                    // image.
                    image = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer, image)
                    i = i or 1
                }
                1 -> {
                    overline = compositeDecoder.decodeStringElement(descriptor, index)
                    i = i or 2
                }
                2 -> {
                    text = compositeDecoder.decodeStringElement(descriptor, index)
                    i = i or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input with only text "Hi" gives Editor(null, "", "Hi").
        return Editor(image, overline ?: "", text ?: "")
    }

    override fun serialize(encoder: Encoder, value: Editor) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Example: Editor(null, "", "Hi") with defaults not encoded writes only text, and reading
        // that back yields the same Editor.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.image != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.image)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.overline != "") {
            compositeEncoder.encodeStringElement(descriptor, 1, value.overline)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.text != "") {
            compositeEncoder.encodeStringElement(descriptor, 2, value.text)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
