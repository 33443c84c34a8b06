package de.dorvonor.oneplatform.features.push.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * An empty tags list is valid; only a missing tags key fails decoding.
 */
@Serializable
data class EPaperPushVariants(
    // Must be present when decoding; the default only serves the no-arg constructor.
    @Required
    val tags: List<String> = emptyList()
) {
    companion object
}
