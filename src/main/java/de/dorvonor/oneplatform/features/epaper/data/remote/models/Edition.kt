/*
 * Holds one decoded edition: its dates, counts and subscription flag, its pages, and the inlay
 * editions it references.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * No field has a default, so input that lacks any key fails to decode.
 */
@Serializable
data class Edition(
    val editionDefId: Int,
    val publicationDate: LocalDate,
    val validFrom: LocalDateTime,
    val validTo: LocalDateTime,
    val editionId: Long,
    val pageCount: Int,
    val advertisementCount: Int,
    val updateTs: LocalDateTime,
    val type: String,
    val subscribed: Boolean,
    val pages: List<Page>,
    val inlayEditionDefs: List<InlayEditionDef>
)
