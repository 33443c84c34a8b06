package de.dorvonor.oneplatform.data.remote.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to empty, so an error body with any subset of these keys still decodes.
 */
@Serializable
data class XpressoError(
    val error: String = "",
    @SerialName("error_description")
    val errorDescription: String = "",
    @SerialName("error_uri")
    val errorUri: String = "",
    @SerialName("error_hint")
    val errorHint: String = ""
)

/**
 * Builds a XpressoError from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; XpressoErrorSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun XpressoError(seen1: Int, error: String?, errorDescription: String?, errorUri: String?, errorHint: String?): XpressoError =
    XpressoError(
        error = if (seen1 and 0x1 != 0) error!! else "",
        errorDescription = if (seen1 and 0x2 != 0) errorDescription!! else "",
        errorUri = if (seen1 and 0x4 != 0) errorUri!! else "",
        errorHint = if (seen1 and 0x8 != 0) errorHint!! else "",
    )
