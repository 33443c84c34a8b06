/*
 * A suspending task, run with a CoroutineScope, that writes the build's semVersion into the
 * version cache held by the fetcher.
 */
package app.version

import kotlinx.coroutines.CoroutineScope
import version.cache.updateVersion

class VersionUpdateCoroutine(
    private val owner: VersionFetcher
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val repository = owner.repository
        val source = owner.versionSource

        repository.updateVersion(source.semVersion)
    }
}
