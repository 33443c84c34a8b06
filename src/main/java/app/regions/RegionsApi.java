package app.regions;

import http.GetRequest;

import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RegionsApi {
    /**
     * Relative path asking for JSON; the region list is delivered through the continuation.
     */
    @GetRequest("api/regions/?outputType=json")
    Object fetchRegions(Continuation<? super List<RegionDTO>> continuation);
}
