/*
 * Serializable applinks section with apps and details, both empty when absent.
 */
package de.dorvonor.oneplatform.features.deeplink.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Applinks(
    val apps: List<String> = emptyList(),
    val details: List<Detail> = emptyList()
)
