/*
 * Serializable record of four strings: event, action, category and label.
 */
package de.dorvonor.oneplatform.features.analytics.models

import kotlinx.serialization.Serializable

@Serializable
data class LogMessage(
    val event: String,
    val action: String,
    val category: String,
    val label: String,
)
