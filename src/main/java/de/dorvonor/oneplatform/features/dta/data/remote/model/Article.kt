/*
 * Serializable pair of an article's URL and headline, both required.
 */
package de.dorvonor.oneplatform.features.dta.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Article (
    val articleUrl: String,
    val articleHeadline: String
)
