/*
 * Retrofit GET that fills both path segments from its arguments and returns the section list
 * through the continuation, as a suspend call.
 */
package navigation.section;

import de.dorvonor.oneplatform.features.navigation.data.remote.Section;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SectionApi {
    @GET("arc/outboundfeeds/navigation/{arcId}/{sideNavigationId}/?outputType=json")
    Object getSections(@Path("arcId") String arcId, @Path("sideNavigationId") String sideNavigationId, Continuation<? super List<Section>> continuation);
}
