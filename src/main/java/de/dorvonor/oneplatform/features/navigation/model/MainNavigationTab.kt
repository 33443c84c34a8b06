/*
 * Serializable navigation tab holding a title, a uuid and its first-level items, which default to
 * empty.
 */
package de.dorvonor.oneplatform.features.navigation.model

import kotlinx.serialization.Serializable

@Serializable
data class MainNavigationTab(
    val title: String,
    val uuid: String,
    val items: List<NavigationItem.FirstLevel> = emptyList()
)
