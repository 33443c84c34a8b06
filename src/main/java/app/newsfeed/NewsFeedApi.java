/*
 * A Retrofit endpoint that fetches the news ticker feed as a suspending call. Page size and paid
 * exclusion are query parameters, and Retrofit omits them when null.
 */
package app.newsfeed;

import kotlin.coroutines.Continuation;

import de.dorvonor.oneplatform.features.widgets.data.remote.NewsFeed;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsFeedApi {
    @GET("arc/outboundfeeds/app-newsticker")
    Object fetchNewsFeed(@Query("size") Integer size, @Query("excludePaid") Boolean excludePaid, Continuation<? super NewsFeed> continuation);
}
