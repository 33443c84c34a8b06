package de.dorvonor.oneplatform.data.remote.oauthclient.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to empty, so a partial error body still decodes.
 */
@Serializable
data class InvalidateTokenErrorResponse(
    @SerialName("error") val error: String = "",
    @SerialName("error_description") val errorDescription: String = "",
    @SerialName("error_uri") val errorUri: String = "",
    @SerialName("error_hint") val errorHint: String = "",
)
