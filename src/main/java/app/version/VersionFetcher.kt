package app.version

import Nf.B_2
import app.buildinfo.BuildInfo
import app.di.modules.DispatchLambda
import data.network.RemoteResultMapper
import version.cache.VersionCache

class VersionFetcher(
    private val client: ApiClient,
    val repository: VersionCache,
    private val scope: B_2,
    val versionSource: BuildInfo
) {

    /**
     * with() puts RemoteResultMapper in scope so its toRemoteResult extension can be called.
     */
    suspend fun fetchVersion() = with(RemoteResultMapper) {
        client.api.fetchAppConfig().toRemoteResult(DispatchLambda(8))
    }
}
