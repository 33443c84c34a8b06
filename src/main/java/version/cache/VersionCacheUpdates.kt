package version.cache

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Stores [version] (its text form, e.g. a SemVersion as "1.2.3") under VersionCache.versionKey, replacing the one stored before. */
suspend fun VersionCache.updateVersion(version: Any) {
    storage.edit { it[VersionCache.versionKey] = version.toString() }
}

/** The stored version, null while none is stored. */
fun VersionCache.storedVersion(): Flow<String?> = storage.data.map { it[VersionCache.versionKey] }
