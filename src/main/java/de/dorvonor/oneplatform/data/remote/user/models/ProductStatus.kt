/*
 * Status of a Product: id and label must appear; since defaults to null.
 */
package de.dorvonor.oneplatform.data.remote.user.models

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ProductStatus(
    val id: String, val label: String, val since: Instant? = null
)
