package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

/**
 * Both fields default to empty strings, so an empty object decodes.
 */
@Serializable
data class Resource(
    val name: String = "",
    val rid: String = "",
)

/**
 * Builds a Resource from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; ResourceSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun Resource(seen1: Int, name: String?, rid: String?): Resource =
    Resource(
        name = if (seen1 and 0x1 != 0) name!! else "",
        rid = if (seen1 and 0x2 != 0) rid!! else "",
    )
