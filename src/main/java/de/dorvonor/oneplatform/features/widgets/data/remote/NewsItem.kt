/*
 * One remote feed entry as decoded from JSON; only url, headline and releaseDate are required, the
 * rest default to null.
 */
package de.dorvonor.oneplatform.features.widgets.data.remote

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class NewsItem(
    val url: String,
    val overline: String? = null,
    val headline: String,
    val releaseDate: Instant,
    val teaserBig: String? = null,
    val teaserSmall: String? = null,
    val freeUntil: Instant? = null,
    val description: String? = null,
)
