/*
 * Edits the content index of a DiskCache kept in the podcast folder of the app cache directory,
 * which has no eviction and keeps its index in a database. It sets and reads metadata per key and
 * removes cached ranges. Every method locks on the cache object, so these calls run one at a time
 * against each other and against anything else that synchronizes on that instance.
 */
package app.podcast

import android.content.Context
import androidx.media3.datasource.cache.Cache
import mediacache.CacheEntry
import mediacache.CacheMetadata
import mediacache.CachedSpan
import mediacache.DiskCache
import mediacache.IndexStorage
import mediacache.MetadataChanges
import mediacache.NoEvictionPolicy
import mediadb.CacheDatabaseHelper
import java.io.File
import java.io.IOException

class PodcastCacheManager(context: Context) {
    val cache = DiskCache(File(context.cacheDir, "podcast"), NoEvictionPolicy(), CacheDatabaseHelper(context.applicationContext, "exoplayer_internal.db", null, 1));

    /** Applies metadata changes for `key`.  */
    fun setContentMetadata(key: String, metadata: MetadataChanges?) {
        synchronized(cache) {
            cache.assertInitialized()
            val index = cache.contentIndex
            // Because of getOrAdd, setting metadata also creates an entry for a key that was not
            // cached yet.
            val cachedContent: CacheEntry = index.getOrAdd(key)
            val p: CacheMetadata = cachedContent.metadata
            cachedContent.metadata = p.withChanges(metadata)
            // Storage is told about the entry only when the merged metadata differs from the old.
            // The index is stored either way, and an IOException is rethrown as
            // Cache.CacheException.
            if (!cachedContent.metadata.equals(p)) {
                (index.storage as IndexStorage).onUpdate(cachedContent)
            }
            try {
                cache.contentIndex.store()
            } catch (e: IOException) {
                throw Cache.CacheException(e)
            }

        }
    }

    /** Returns the metadata for the given `key`.  */
    fun getContentMetadata2(key: String): CacheMetadata {
        synchronized(cache) {
            val cachedContent: CacheEntry? = cache.contentIndex.get(key)
            // An unknown key yields CacheMetadata.EMPTY and, unlike setContentMetadata, adds no
            // entry.
            return if (cachedContent != null) cachedContent.metadata else CacheMetadata.EMPTY
        }
    }

    /** Removes the range starting at the span's position; throws if there is none. */
    fun removeSpan(span: CachedSpan) {
        synchronized(cache) {
            val cachedContent: CacheEntry = cache.contentIndex.get(span.key)!!
            for (i in cachedContent.ranges.indices) {
                // Only the first range at the span's position is removed. Returning at once keeps
                // the index loop from running past the shortened list.
                if (cachedContent.ranges[i].position == span.position) {
                    cachedContent.ranges.removeAt(i)
                    cache.contentIndex.maybeRemove(cachedContent.key)
                    (cache as Object).notifyAll()
                    return
                }
            }
            throw IllegalStateException()
        }
    }
}
