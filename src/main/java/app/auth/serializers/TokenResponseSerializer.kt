/*
 * Converts TokenResponse to and from a structured format with five required keys: token_type,
 * expires_in, access_token, refresh_token and scope. The descriptor from init fixes their indexes
 * 0..4, and childSerializers, deserialize and serialize must keep that order, with expires_in the
 * only Int. Decoding records the values and a presence bitmask for the constructor, and encoding
 * always writes all five.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.auth.serializers

import de.dorvonor.oneplatform.data.remote.oauthclient.models.TokenResponse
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
object TokenResponseSerializer : GeneratedSerializer<TokenResponse> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.data.remote.oauthclient.models.TokenResponse", this, 5)
        // false marks the element required, unlike the optional keys of the error response.
        serialDesc.addElement("token_type", false)
        serialDesc.addElement("expires_in", false)
        serialDesc.addElement("access_token", false)
        serialDesc.addElement("refresh_token", false)
        serialDesc.addElement("scope", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): TokenResponse {
        // Local names do not follow the indexes: tempLocalvalue0 holds token_type, tempLocalvalue3
        // expires_in, tempLocalvalue2 access_token, tempLocalvalue1 refresh_token and
        // tempLocalvalue scope.
        var tempLocalvalue0: String?
        var tempLocalvalue3: Int
        var tempLocalvalue2: String?
        var tempLocalvalue1: String?
        var tempLocalvalue: String?
        var temporaryObject: Int
        var flag: Boolean
        val composite: CompositeDecoder
        tempLocalvalue0 = null
        // expires_in is a non-null Int, so it starts at 0 rather than null; its bit in the mask,
        // not this value, shows whether it was read.
        tempLocalvalue3 = 0
        tempLocalvalue2 = null
        tempLocalvalue1 = null
        tempLocalvalue = null
        composite = decoder.beginStructure(descriptor)
        flag = true
        temporaryObject = 0
        while (flag) {
            // Each index sets its bit before decoding the value, from 0x1 for token_type to 0x10
            // for scope. A complete body ends at 0x1F, and one lacking scope ends at 0x0F. Index
            // -1 ends the loop, and any other index throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> flag = false
                0 -> {
                    temporaryObject = temporaryObject or 0x1
                    tempLocalvalue0 = composite.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    temporaryObject = temporaryObject or 0x2
                    tempLocalvalue3 = composite.decodeIntElement(descriptor, 1)
                }
                2 -> {
                    temporaryObject = temporaryObject or 0x4
                    tempLocalvalue2 = composite.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    temporaryObject = temporaryObject or 0x8
                    tempLocalvalue1 = composite.decodeStringElement(descriptor, 3)
                }
                4 -> {
                    temporaryObject = temporaryObject or 0x10
                    tempLocalvalue = composite.decodeStringElement(descriptor, 4)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Arguments follow descriptor order after the mask, so the locals must be matched by the
        // mapping above, not by their numbers.
        return TokenResponse(
            temporaryObject,
            tempLocalvalue0,
            tempLocalvalue3,
            tempLocalvalue2,
            tempLocalvalue1,
            tempLocalvalue
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    override fun serialize(encoder: Encoder, value: TokenResponse) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // All five fields are written unconditionally in index order, since none is optional.
        output.encodeStringElement(descriptor, 0, value.tokenType)
        output.encodeIntElement(descriptor, 1, value.expiresIn)
        output.encodeStringElement(descriptor, 2, value.accessToken)
        output.encodeStringElement(descriptor, 3, value.refreshToken)
        output.encodeStringElement(descriptor, 4, value.scope)
        output.endStructure(descriptor)
    }
}
