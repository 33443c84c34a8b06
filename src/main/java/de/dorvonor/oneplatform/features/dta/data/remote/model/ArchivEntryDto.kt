/*
 * Serializable archive entry; when fields are absent, promoImage and headline default to empty
 * strings and hiddenUntil to null, decoded with a nullable Instant serializer.
 */
package de.dorvonor.oneplatform.features.dta.data.remote.model

import app.serial.time.InstantNullableSerializer
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class ArchivEntryDto (
    val date: LocalDate,
    val url: String,
    val promoImage: String = "",
    val headline: String = "",
    @Serializable(with = InstantNullableSerializer::class) val hiddenUntil: Instant? = null,
)
