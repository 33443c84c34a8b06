/*
 * Three Retrofit GET declarations for podcast data, each asking the feed for JSON output; path
 * arguments are inserted into URL segments and results arrive through the continuation, so callers
 * use them as suspend functions.
 */
package podcast.api;

import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast;
import de.dorvonor.oneplatform.data.remote.podcast.model.PodcastList;
import de.dorvonor.oneplatform.data.remote.podcast.model.PodcastWithEpisode;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PodcastApi {
    /**
     * lastEpisode is an int written into the path, so 5 yields podcasts/{podcastId}/5/.
     */
    @GET("arc/outboundfeeds/podcasts/{podcastId}/{lastEpisode}/?outputType=json")
    Object getPodcast(@Path("podcastId") String podcastId, @Path("lastEpisode") int lastEpisode, Continuation<? super Podcast> continuation);

    @GET("arc/outboundfeeds/podcasts/?outputType=json")
    Object getPodcastList(Continuation<? super List<PodcastList>> continuation);

    @GET("arc/outboundfeeds/podcast-episode/{podcastId}/{episodeId}/?outputType=json")
    Object getPodcastEpisode(@Path("podcastId") String podcastId, @Path("episodeId") String episodeId, Continuation<? super PodcastWithEpisode> continuation);
}
