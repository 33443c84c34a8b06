package app.newsfeed

import de.dorvonor.oneplatform.features.widgets.data.remote.NewsFeed
import de.dorvonor.oneplatform.features.widgets.data.remote.NewsItem

/**
 * Newsticker client of the home-screen widgets. [fetchNewsFeed] is NewsFeedApi.fetchNewsFeed
 * (GET arc/outboundfeeds/app-newsticker), e.g. `ArticleSearchResult(api::fetchNewsFeed)`. Null query
 * parameters are left out of the request, so the feed's own defaults for size and paid items apply.
 */
class ArticleSearchResult(
    private val fetchNewsFeed: suspend (size: Int?, excludePaid: Boolean?) -> NewsFeed,
    private val size: Int? = null,
    private val excludePaid: Boolean? = null,
) {
    /** The feed's items in the feed's order. */
    suspend fun fetchFeed(): List<NewsItem> = load()

    /** One request; a response without a feed key gives an empty list. */
    suspend fun load(): List<NewsItem> = fetchNewsFeed(size, excludePaid).feed
}
