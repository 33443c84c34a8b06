package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

/**
 * Only code is required; message and conversion become null when absent.
 */
@Serializable
data class ExternalConversionResult(
    val code: Int,
    val message: String? = null,
    val conversion: TermConversion? = null,
)
