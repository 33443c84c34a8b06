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
