/*
 * Wraps the DAO's relation loaders as one function: kind 0 sends the LongSparseArray to
 * loadAssetsFor, and any other kind sends it to loadBookmarksFor. The cast is unchecked, so a
 * wrongly typed map is not caught here.
 */
package app.article.store

import androidx.collection.LongSparseArray
import app.edition.entity.ArticleBookmarkEntity
import app.edition.entity.EditionArticleAssetEntity

class RelationLoadFunction(
        private val dao: ArticleDao,
        private val kind: Int,
) : Function1<LongSparseArray<*>, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: LongSparseArray<*>) {
        when (kind) {
            0 -> dao.loadAssetsFor(p as LongSparseArray<ArrayList<EditionArticleAssetEntity>>)
            else -> dao.loadBookmarksFor(p as LongSparseArray<ArticleBookmarkEntity?>)
        }
    }
}

/** The article DAO's relation loader (assets, bookmarks) as ArticleRelationDao names it. */
typealias ArticleRelationLoadAdapter = RelationLoadFunction
