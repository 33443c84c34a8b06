/*
 * Response wrapper for edition definitions: a missing editionDefs decodes as empty, but success
 * and count are required.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class EditionDefsDto(
    val success: Boolean,
    val editionDefs: List<EditionDefDto> = emptyList(),
    val count: Int
)
