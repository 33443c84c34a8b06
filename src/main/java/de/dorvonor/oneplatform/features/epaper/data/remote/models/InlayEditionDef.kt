/*
 * Points to an inlay edition by definition id, edition id and publication date; name and type
 * decode as null when absent.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class InlayEditionDef(
    val editionDefId: Int,
    val editionId: Long,
    val publicationDate: LocalDate,
    val name: String? = null,
    val type: String? = null
)
