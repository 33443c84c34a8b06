package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

/**
 * Both fields default to empty strings, so an empty object decodes.
 */
@Serializable
data class Resource(
    val name: String = "",
    val rid: String = "",
)
