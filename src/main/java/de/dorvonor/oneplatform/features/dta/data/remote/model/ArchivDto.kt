/*
 * Serializable wrapper holding the list of entries under the key archive.
 */
package de.dorvonor.oneplatform.features.dta.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ArchivDto(
    val archive: List<ArchivEntryDto>
)
