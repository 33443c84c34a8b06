/*
 * Wraps decoded TermConversion entries; a missing conversions key gives an empty list.
 */
package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

@Serializable
data class ConversionResult(
    val conversions: List<TermConversion> = emptyList(),
)
