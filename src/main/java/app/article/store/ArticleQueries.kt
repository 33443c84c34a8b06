package app.article.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.edition.entity.ArticleEntityWithAssets
import app.math.Converters
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate

/*
 * The article queries of the article screen (ArticlesViewModel): the articles of one page or of
 * one edition with their assets and bookmarks, read again whenever one of their tables changes.
 * The rows are mapped by QueryCallable's list kinds (1 and 2), which differ only in their query.
 */

private val ARTICLE_TABLES = arrayOf(
    "editionarticleassetentity", "articlebookmarkentity", "editionarticleentity",
    "editionpagearticlecrossref", "editionpageentity", "editioninlaycrossref",
)

/** The articles on the page [pageDocId], in the order they were stored for it. */
@Suppress("UNCHECKED_CAST")
fun ArticleRelationDao.getArticleEntityWithAssets(pageDocId: Long): Flow<List<ArticleEntityWithAssets>> {
    val query = RoomSQLiteQuery.acquire(
        "SELECT editionarticleentity.*, editionpagearticlecrossref.pageDocId as pageDocId FROM editionarticleentity " +
            "JOIN editionpagearticlecrossref ON editionpagearticlecrossref.articleId = editionarticleentity.articleId " +
            "WHERE editionpagearticlecrossref.pageDocId = ? ORDER BY editionpagearticlecrossref.rowid ASC",
        1,
    )
    query.bindLong(1, pageDocId)
    return (CoroutinesRoom.createFlow(database, true, ARTICLE_TABLES, QueryCallable(this, query, 1)) as Flow<List<ArticleEntityWithAssets>>)
        .flowOn(Dispatchers.IO)
}

/**
 * The articles of the edition [editionId] and of its inlays, page by page in page order, each
 * with the page it is on.
 */
@Suppress("UNCHECKED_CAST")
fun ArticleRelationDao.getArticleWithPageAssets(editionId: Long): Flow<List<ArticleEntityWithAssets>> {
    val query = RoomSQLiteQuery.acquire(
        "SELECT editionarticleentity.*, editionpagearticlecrossref.pageDocId as pageDocId FROM editionarticleentity " +
            "JOIN editionpagearticlecrossref ON editionpagearticlecrossref.articleId = editionarticleentity.articleId " +
            "JOIN editionpageentity ON editionpageentity.pageDocId = editionpagearticlecrossref.pageDocId " +
            "WHERE editionpageentity.editionId IN (SELECT cf.inlayEditionId FROM editioninlaycrossref as cf WHERE cf.editionId = ?) " +
            "OR editionpageentity.editionId = ? ORDER BY editionpageentity.pageNumber ASC, editionpagearticlecrossref.rowid ASC",
        2,
    )
    query.bindLong(1, editionId)
    query.bindLong(2, editionId)
    return (CoroutinesRoom.createFlow(database, true, ARTICLE_TABLES, QueryCallable(this, query, 2)) as Flow<List<ArticleEntityWithAssets>>)
        .flowOn(Dispatchers.IO)
}

/** The page–article links of the e-paper database (table EditionPageArticleCrossRef). */
class PageArticleCrossRefDao(private val database: EpaperDatabase) {

    /** The publication date stored with the page [pageDocId]'s articles; null for an unknown page. */
    suspend fun getPublicationDateByPageDocId(pageDocId: Long): LocalDate? = withContext(Dispatchers.IO) {
        database.openHelper.readableDatabase.query(
            "SELECT publicationDate FROM EditionPageArticleCrossRef WHERE pageDocId = ? LIMIT 1",
            arrayOf<Any?>(pageDocId),
        ).use { cursor ->
            if (cursor.moveToFirst()) Converters.toLocalDate(cursor.getString(0)) else null
        }
    }
}
