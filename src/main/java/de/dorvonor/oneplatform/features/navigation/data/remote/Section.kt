/*
 * Serializable navigation tree node: children nest further sections and default to empty, while
 * type defaults to Type.NONE.
 */
package de.dorvonor.oneplatform.features.navigation.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val id: String,
    val type: Type = Type.NONE,
    val title: String,
    val href: String,
    val children: List<Section> = emptyList()
)
