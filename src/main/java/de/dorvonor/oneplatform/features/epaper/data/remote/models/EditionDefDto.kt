/*
 * Describes one edition definition from the remote source: its names, selection and trial flags, a
 * date range and a thumbnail.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * None of the sixteen fields has a default, so each must be present to decode.
 */
@Serializable
data class EditionDefDto(
    val id: Int,
    val name: String,
    val newspaperName: String,
    val editionName: String,
    val virtualEdition: Boolean,
    val selected: Boolean,
    val default: Boolean,
    val deselectable: Boolean,
    val sort: String,
    val highlighted: Boolean,
    val rangeStartDate: LocalDate,
    val rangeEndDate: LocalDate,
    val trial: Boolean,
    val comment: String,
    val thumbnailURL: ThumbnailURL,
    val publicationInterval: String
)
