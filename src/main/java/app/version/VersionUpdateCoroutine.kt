package app.version

import Nf.B_2

class VersionUpdateCoroutine(
    private val owner: VersionFetcher
) {

    suspend operator fun invoke(scope: B_2) {
        val repository = owner.repository
        val source = owner.versionSource

        // Stores the semVersion from BuildInfo, not a fetched value, in the cache.
        repository.updateVersion(source.semVersion)
    }
}
