/*
 * Two Retrofit search GETs sharing the same query parameters for query text, count, offset,
 * language tags and partner, each returning a ResultBase with Unit as its second type argument
 * through the continuation.
 */
package podcast.api;

import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.RadioSearchPodcastEpisodeDto;
import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto.RadioSearchPodcastDto;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.result2.ResultBase;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RadioSearchApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/podcasts/search")
    Object searchPodcasts(@Query("query") String query, @Query("count") int count, @Query("offset") int offset, @Query("langTags") String langTags, @Query("partner") String partner, Continuation<? super ResultBase<RadioSearchPodcastDto, Unit>> continuation);

    @GET("/podcasts/episodes/search")
    Object searchEpisodes(@Query("query") String query, @Query("count") int count, @Query("offset") int offset, @Query("langTags") String langTags, @Query("partner") String partner, Continuation<? super ResultBase<RadioSearchPodcastEpisodeDto, Unit>> continuation);
}
