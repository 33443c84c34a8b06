package de.dorvonor.oneplatform.features.digital.data.remote.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * Serializable edition information.
 */
@Serializable
data class EditionDto(
    val editionId: Int,
    val editionName: String,
    /**
     * The name of the edition, which may differ from [editionName].
     */
    val name: String,
    /**
     * Whether this edition should be highlighted.
     */
    val isHighlighted: Boolean = false,
    /**
     * The newest edition's date.
     */
    val latestEditionDate: LocalDate? = null,
    val regions: List<Region>,
)
