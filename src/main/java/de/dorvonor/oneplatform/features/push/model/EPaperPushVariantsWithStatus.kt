package de.dorvonor.oneplatform.features.push.model

import kotlinx.serialization.Serializable

/**
 * Missing keys decode as push disabled with no variant tags.
 */
@Serializable
data class EPaperPushVariantsWithStatus(
    @JvmField val ePaperPushEnabled: Boolean = false,
    val ePaperPushVariants: EPaperPushVariants = EPaperPushVariants(),
) {
    companion object
}

/**
 * Builds a EPaperPushVariantsWithStatus from the decoded values and the mask of decoded elements (bit i set when
 * element i was read), as the serialization plugin's mask constructor does; EPaperPushVariantsWithStatusSerializer calls
 * this. A missing required element throws MissingFieldException, a missing optional one takes
 * its default.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun EPaperPushVariantsWithStatus(seen1: Int, ePaperPushEnabled: Boolean, ePaperPushVariants: EPaperPushVariants?): EPaperPushVariantsWithStatus =
    EPaperPushVariantsWithStatus(
        ePaperPushEnabled = if (seen1 and 0x1 != 0) ePaperPushEnabled else false,
        ePaperPushVariants = if (seen1 and 0x2 != 0) ePaperPushVariants!! else EPaperPushVariants(),
    )
