/*
 * Retrofit endpoint that fetches the regions list as JSON. The Continuation parameter makes
 * fetchRegions a suspending call that resumes with the RegionDTO list.
 */
package app.regions;

import retrofit2.http.GET;

import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RegionsApi {
    @GET("api/regions/?outputType=json")
    Object fetchRegions(Continuation<? super List<RegionDTO>> continuation);
}
