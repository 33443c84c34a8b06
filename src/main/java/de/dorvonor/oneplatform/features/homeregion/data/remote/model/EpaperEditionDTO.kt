package de.dorvonor.oneplatform.features.homeregion.data.remote.model

import kotlinx.serialization.Serializable

/**
 * All three keys are required. A response missing any of them fails decoding.
 */
@Serializable
data class EpaperEditionDTO(
    val id: Int,
    val name: String,
    val editionName: String,
)

/**
 * Builds a EpaperEditionDTO from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; EpaperEditionSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun EpaperEditionDTO(seen1: Int, id: Int, name: String?, editionName: String?): EpaperEditionDTO {
    if (seen1 and 0x7 != 0x7) {
        kotlinx.serialization.internal.throwMissingFieldException(seen1, 0x7, EpaperEditionDTO.serializer().descriptor)
    }
    return EpaperEditionDTO(id, name!!, editionName!!)
}
