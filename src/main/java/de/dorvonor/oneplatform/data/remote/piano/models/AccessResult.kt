/*
 * Wraps a list of AccessData; a missing data key decodes as empty.
 */
package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

@Serializable
data class AccessResult(
    val data: List<AccessData> = emptyList(),
)
