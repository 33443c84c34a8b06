/*
 * Serializable region with a string id and a name, carried in EditionDto.regions.
 */
package de.dorvonor.oneplatform.features.digital.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Region(
    val id: String,
    val name: String,
)
