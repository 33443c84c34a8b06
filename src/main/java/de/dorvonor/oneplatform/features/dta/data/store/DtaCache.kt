/*
 * Pairs a PublicationDto with the instant it was stored; storeTime defaults to the system clock's
 * current time when the object is built or decoded without that field.
 */
package de.dorvonor.oneplatform.features.dta.data.store

import de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

class DtaCache {
    @Serializable
    data class RelativePublication(
        val storeTime: Instant = Clock.System.now(),
        val publicationDto: PublicationDto,
    )
}
