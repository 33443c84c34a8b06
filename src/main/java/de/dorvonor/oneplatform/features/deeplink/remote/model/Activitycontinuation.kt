/*
 * Serializable activitycontinuation section whose apps list is empty when absent.
 */
package de.dorvonor.oneplatform.features.deeplink.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Activitycontinuation(
    val apps: List<String> = emptyList()
)
