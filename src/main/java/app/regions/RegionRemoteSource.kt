package app.regions

import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO

/** The regions of the home site's backend, read through [api] (`api/regions/?outputType=json`). */
class RegionRemoteSource(val api: RegionsApi) {

    /** The whole region tree as the backend sends it. */
    suspend fun fetchRegions(): List<RegionDTO> = api.fetchRegions()
}
