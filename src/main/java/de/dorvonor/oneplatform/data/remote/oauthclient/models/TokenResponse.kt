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
