package de.dorvonor.oneplatform.features.digital.data

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * latestEditionDate is nullable but has no default, so serialized input must contain the key, even
 * as null.
 */
@Serializable
data class SelectableEdition(
    val editionId: Int,
    val editionName: String,
    /**
     * The name to display.
     */
    val name: String,
    val isSelected: Boolean,
    val regionId: String,
    /**
     * Whether this region/edition is to be highlighted.
     */
    val isHighlighted: Boolean,
    val latestEditionDate: LocalDate?,
)
