/*
 * Error payload; absent fields decode as code -1, ts -1 and an empty message.
 */
package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

@Serializable
data class PianoError(
    val code: Int = -1,
    val ts: Long = -1,
    val message: String = "",
)
