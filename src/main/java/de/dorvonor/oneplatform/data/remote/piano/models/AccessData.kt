package de.dorvonor.oneplatform.data.remote.piano.models

import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Decoding fails without granted and resource; the other fields may be absent and become null.
 */
@Serializable
data class AccessData(
    val granted: Boolean,
    val accessId: String? = null,
    val parentAccessId: String? = null,
    val resource: Resource,
    val startDate: Date? = null,
)
