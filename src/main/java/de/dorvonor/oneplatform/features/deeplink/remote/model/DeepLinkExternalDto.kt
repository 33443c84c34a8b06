/*
 * Top-level deep-link document in which each section decodes as null when its key is missing.
 */
package de.dorvonor.oneplatform.features.deeplink.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DeepLinkExternalDto(
    val activitycontinuation: Activitycontinuation? = null,
    val applinks: Applinks? = null
)
