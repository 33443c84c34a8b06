/*
 * Converts InvalidateTokenErrorResponse to and from a structured format under four optional keys:
 * error, error_description, error_uri and error_hint. The descriptor built in init fixes each
 * key's index, and childSerializers, deserialize and serialize all rely on that same 0..3 order.
 * Decoding collects each string plus a bitmask of the keys that arrived and hands both to the
 * response constructor. Encoding skips empty strings unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.auth.serializers

import de.dorvonor.oneplatform.data.remote.oauthclient.models.InvalidateTokenErrorResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object InvalidateTokenErrorResponseSerializer : GeneratedSerializer<InvalidateTokenErrorResponse> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.remote.oauthclient.models.InvalidateTokenErrorResponse", this, 4)
        // The true flag marks the element optional, so input without this key is accepted while
        // decoding.
        serialDesc.addElement("error", true)
        serialDesc.addElement("error_description", true)
        serialDesc.addElement("error_uri", true)
        serialDesc.addElement("error_hint", true)
        descriptor = serialDesc
    }

    /**
     * Element serializers are listed in descriptor index order; all four are non-null String
     * serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): InvalidateTokenErrorResponse {
        var tempLocalvalue0: String?
        var tempLocalvalue1: String?
        var tempLocalvalue2: String?
        var tempLocalvalue3: String?
        var temporaryObject: Int
        var flag: Boolean
        val composite: CompositeDecoder
        // Each bit of this mask marks one key seen, from 0x1 for error to 0x8 for error_hint.
        // Input holding only error and error_hint ends with 0x1 or 0x8 = 0x9.
        temporaryObject = 0
        tempLocalvalue0 = null
        tempLocalvalue1 = null
        tempLocalvalue2 = null
        tempLocalvalue3 = null
        composite = decoder.beginStructure(descriptor)
        flag = true
        while (flag) {
            // The loop runs until the decoder returns -1 for the end of the structure. A repeated
            // key overwrites the earlier value and sets the same bit again, while any index
            // outside 0..3 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> flag = false
                0 -> {
                    tempLocalvalue0 = composite.decodeStringElement(descriptor, 0)
                    temporaryObject = temporaryObject or 0x1
                }
                1 -> {
                    tempLocalvalue1 = composite.decodeStringElement(descriptor, 1)
                    temporaryObject = temporaryObject or 0x2
                }
                2 -> {
                    tempLocalvalue2 = composite.decodeStringElement(descriptor, 2)
                    temporaryObject = temporaryObject or 0x4
                }
                3 -> {
                    tempLocalvalue3 = composite.decodeStringElement(descriptor, 3)
                    temporaryObject = temporaryObject or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure has to follow the loop so the decoder finishes the object before the result
        // is built.
        composite.endStructure(descriptor)
        // The mask goes first, so the constructor can tell absent fields, still null here, from
        // decoded ones.
        return InvalidateTokenErrorResponse(
            temporaryObject,
            tempLocalvalue0,
            tempLocalvalue1,
            tempLocalvalue2,
            tempLocalvalue3
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    override fun serialize(encoder: Encoder, value: InvalidateTokenErrorResponse) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // A field is written when the format requests defaults or when it differs from the empty
        // string. With error set, the rest empty and defaults off, only error appears in the
        // output.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.error != "") {
            output.encodeStringElement(descriptor, 0, value.error)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.errorDescription != "") {
            output.encodeStringElement(descriptor, 1, value.errorDescription)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.errorUri != "") {
            output.encodeStringElement(descriptor, 2, value.errorUri)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.errorHint != "") {
            output.encodeStringElement(descriptor, 3, value.errorHint)
        }
        output.endStructure(descriptor)
    }
}
