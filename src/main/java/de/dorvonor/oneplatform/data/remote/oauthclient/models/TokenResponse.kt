package de.dorvonor.oneplatform.data.remote.oauthclient.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults, so a body missing any field fails decoding.
 */
@Serializable
data class TokenResponse(
    @SerialName("token_type") val tokenType: String,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("scope") val scope: String,
)

/**
 * Builds a TokenResponse from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; TokenResponseSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun TokenResponse(seen1: Int, tokenType: String?, expiresIn: Int, accessToken: String?, refreshToken: String?, scope: String?): TokenResponse {
    if (seen1 and 0x1F != 0x1F) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x1F, TokenResponse.serializer().descriptor)
    }
    return TokenResponse(tokenType!!, expiresIn, accessToken!!, refreshToken!!, scope!!)
}
