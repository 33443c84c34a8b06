/*
 * Fetches the remote app config and holds the cache, scope and build info that
 * VersionUpdateCoroutine reads.
 */
package app.version

import kotlinx.coroutines.CoroutineScope
import app.buildinfo.BuildInfo
import de.dorvonor.oneplatform.features.onboarding.data.model.AppConfigDto
import data.network.RemoteResultMapper
import version.cache.VersionCache

class VersionFetcher(
    private val client: ApiClient,
    val repository: VersionCache,
    val scope: CoroutineScope,
    val versionSource: BuildInfo
) {

    /**
     * Wraps the config call in a remote result, casting the payload to AppConfigDto and keeping
     * only its onboarding part.
     */
    suspend fun fetchVersion() = with(RemoteResultMapper) {
        client.api.fetchAppConfig().toRemoteResult { (it as AppConfigDto).onboarding }
    }
}
