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
