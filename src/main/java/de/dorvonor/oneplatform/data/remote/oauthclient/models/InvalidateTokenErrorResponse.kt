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

/**
 * Builds a InvalidateTokenErrorResponse from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; InvalidateTokenErrorResponseSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun InvalidateTokenErrorResponse(seen1: Int, error: String?, errorDescription: String?, errorUri: String?, errorHint: String?): InvalidateTokenErrorResponse =
    InvalidateTokenErrorResponse(
        error = if (seen1 and 0x1 != 0) error!! else "",
        errorDescription = if (seen1 and 0x2 != 0) errorDescription!! else "",
        errorUri = if (seen1 and 0x4 != 0) errorUri!! else "",
        errorHint = if (seen1 and 0x8 != 0) errorHint!! else "",
    )
