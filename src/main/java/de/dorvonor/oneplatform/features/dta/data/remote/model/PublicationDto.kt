/*
 * Serializable holder for a single required date, firstDtaDate.
 */
package de.dorvonor.oneplatform.features.dta.data.remote.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class PublicationDto(val firstDtaDate: LocalDate)
