/*
 * Serializable named section with its URL and its list of Article entries.
 */
package de.dorvonor.oneplatform.features.dta.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val sectionName: String,
    val sectionUrl: String,
    val articles: List<Article>
)
