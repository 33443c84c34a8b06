package app.article.store

import v.m_2

class RelationLoadFunction(
        private val dao: ArticleDao,
        private val kind: Int,
) : Function1<m_2<Any?>, Unit> {
    /**
     * Kind 0 loads assets for p; every other kind loads bookmarks.
     */
    override fun invoke(p: m_2<Any?>) {
        when (kind) {
            0 -> dao.loadAssetsFor(p)
            else -> dao.loadBookmarksFor(p)
        }
    }
}
