/*
 * Serializable wrapper of the remote feed; a missing feed field decodes as an empty list.
 */
package de.dorvonor.oneplatform.features.widgets.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class NewsFeed(
    val feed: List<NewsItem> = emptyList(),
)
