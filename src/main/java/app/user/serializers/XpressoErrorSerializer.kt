/*
 * Converts an XpressoError to and from a structure of four optional strings: error,
 * error_description, error_uri and error_hint. deserialize reads any subset of them in any order.
 * It sets a bit for each element read and passes that mask with the four values to the
 * XpressoError constructor. serialize leaves out each element whose value is the empty string,
 * unless the encoder is set to encode defaults. So with defaults off, an all-empty value encodes
 * as an empty structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.user.serializers

import de.dorvonor.oneplatform.data.remote.user.models.XpressoError
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object XpressoErrorSerializer : GeneratedSerializer<XpressoError> {
    override val descriptor: SerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.data.remote.user.models.XpressoError", this, 4
        )
        // All four elements are optional, so any of them can be missing from the input without an
        // error.
        pluginDescriptor.addElement("error", true)
        pluginDescriptor.addElement("error_description", true)
        pluginDescriptor.addElement("error_uri", true)
        pluginDescriptor.addElement("error_hint", true)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One String serializer instance serves all four positions, matching indices 0 to 3 above.
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer)
    }

    override fun deserialize(decoder: Decoder): XpressoError {
        // seen gets 1, 2, 4 and 8 for the four elements. For example, input with only error and
        // error_hint gives 1 or 8 = 9, and the other two values stay null.
        var seen = 0
        var error: String? = null
        var errorDescription: String? = null
        var errorUri: String? = null
        var errorHint: String? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                // Any index above 3 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        error = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        errorDescription = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        errorUri = decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        errorHint = decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        return XpressoError(
            seen,
            error,
            errorDescription,
            errorUri,
            errorHint,
        )
    }

    override fun serialize(encoder: Encoder, value: XpressoError) {
        encoder.encodeStructure(descriptor) {
            // Elements still holding their default "" are skipped unless defaults are encoded
            val encodeError = shouldEncodeElementDefault(descriptor, 0)
            val error = value.error
            // For example, with defaults off, a non-empty error and three empty fields write only
            // the error element.
            if (encodeError || error != "") {
                encodeStringElement(descriptor, 0, error)
            }
            val encodeDescription = shouldEncodeElementDefault(descriptor, 1)
            val errorDescription = value.errorDescription
            if (encodeDescription || errorDescription != "") {
                encodeStringElement(descriptor, 1, errorDescription)
            }
            val encodeUri = shouldEncodeElementDefault(descriptor, 2)
            val errorUri = value.errorUri
            if (encodeUri || errorUri != "") {
                encodeStringElement(descriptor, 2, errorUri)
            }
            // Each element gets its own check, so any one of them can be left out regardless of
            // the others.
            val encodeHint = shouldEncodeElementDefault(descriptor, 3)
            val errorHint = value.errorHint
            if (encodeHint || errorHint != "") {
                encodeStringElement(descriptor, 3, errorHint)
            }
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
