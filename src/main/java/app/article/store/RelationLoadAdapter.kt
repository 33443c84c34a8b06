/*
 * Wraps EditionDao's two relation loaders as a single function of one LongSparseArray, choosing by
 * id. Id 0 loads last visited pages, and any other id loads download timestamps. The unchecked
 * casts rely on the caller pairing each id with a map of the matching value type.
 */
package app.article.store

import androidx.collection.LongSparseArray
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionGroup

@Suppress(names = ["COLLECTION_UPDATE_ON_RECEIVER"])
public class RelationLoadAdapter(
  @JvmField public val loader: EditionDao,
  @JvmField public val id: Int,
) : (LongSparseArray<*>) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: LongSparseArray<*>) {
    when(id) {
      0 -> {
        loader.loadLastVisitedPages(p1 as LongSparseArray<EditionGroup?>)
      }
      else -> {
        loader.loadDownloadTimestamps(p1 as LongSparseArray<EditionDownloadTimestampEntity?>)
      }
    }
  }
}

/** The edition DAO's relation loader (last visited pages, download timestamps). */
typealias EditionDaoRelationLoader = RelationLoadAdapter
