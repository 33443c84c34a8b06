/*
 * Adapts EditionDao2's two relation loaders into one function over a LongSparseArray, where kind
 * chooses which loader runs.
 */
package app.article.store

import androidx.collection.LongSparseArray
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionGroup

class RelationLoadAdapter(
    val repository: EditionDao2,
    val kind: Int,
) : Function1<LongSparseArray<*>, Unit> {
    override fun invoke(map: LongSparseArray<*>) {
        // Kind 0 loads last visited pages, and every other kind, not only 1, loads download
        // timestamps.
        when (kind) {
            0 -> {
                repository.loadLastVisitedPages(map as LongSparseArray<EditionGroup?>)
            }

            else -> {
                repository.loadDownloadTimestamps(map as LongSparseArray<EditionDownloadTimestampEntity?>)
            }
        }
    }
}
