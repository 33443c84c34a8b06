package epaper.pages

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.edition.entity.EditionPageEntity
import app.edition.entity.PageArticlesWithBookmark
import app.math.Converters
import java.util.concurrent.Callable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/*
 * The pages of an edition with the articles on each, as the article list sheet of the pages
 * screen shows them (PagesOverviewViewModel, EpaperPagesOverviewArticleListViewModel).
 */

/** A page of an edition with the articles on it (through EditionPageArticleCrossRef) and their bookmark dates. */
data class EditionPageWithArticles(
    val page: EditionPageEntity,
    val articles: List<PageArticlesWithBookmark>,
)

/**
 * Reads the pages that [query] selects from editionpageentity, in its order, and for each the
 * articles of PageArticlesWithBookmark linked to it, in one transaction.
 */
class PagesWithArticlesCallable(
    private val database: RoomDatabase,
    private val query: RoomSQLiteQuery,
) : Callable<List<EditionPageWithArticles>> {

    override fun call(): List<EditionPageWithArticles> {
        database.beginTransaction()
        try {
            val pages = dbQuery(database, query, false, null).use { cursor ->
                val pageDocId = getColumnIndexOrThrow(cursor, "pageDocId")
                val editionId = getColumnIndexOrThrow(cursor, "editionId")
                val bookGroup = getColumnIndexOrThrow(cursor, "bookGroup")
                val book = getColumnIndexOrThrow(cursor, "book")
                val pageGroupId = getColumnIndexOrThrow(cursor, "pageGroupId")
                val pageGroupDocId = getColumnIndexOrThrow(cursor, "pageGroupDocId")
                val pageNumber = getColumnIndexOrThrow(cursor, "pageNumber")
                val department = getColumnIndexOrThrow(cursor, "department")
                val width = getColumnIndexOrThrow(cursor, "originalPageWidth")
                val height = getColumnIndexOrThrow(cursor, "originalPageHeight")
                val list = ArrayList<EditionPageEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    list += EditionPageEntity(
                        cursor.getLong(pageDocId), cursor.getLong(editionId), cursor.getString(bookGroup),
                        cursor.getString(book), cursor.getLong(pageGroupId), cursor.getLong(pageGroupDocId),
                        cursor.getInt(pageNumber), cursor.getString(department),
                        cursor.getDouble(width), cursor.getDouble(height),
                    )
                }
                list
            }
            val articles = articlesOf(pages.map { it.pageDocId })
            return pages.map { EditionPageWithArticles(it, articles[it.pageDocId].orEmpty()) }
                .also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /** The articles on each of the pages [pageDocIds], by page, in the order of the links. */
    private fun articlesOf(pageDocIds: List<Long>): Map<Long, List<PageArticlesWithBookmark>> {
        if (pageDocIds.isEmpty()) return emptyMap()
        val placeholders = pageDocIds.joinToString(",") { "?" }
        val sql = "SELECT EditionPageArticleCrossRef.pageDocId AS pageDocId, PageArticlesWithBookmark.* " +
            "FROM PageArticlesWithBookmark INNER JOIN EditionPageArticleCrossRef " +
            "ON EditionPageArticleCrossRef.articleId = PageArticlesWithBookmark.articleId " +
            "WHERE EditionPageArticleCrossRef.pageDocId IN ($placeholders)"
        val statement = RoomSQLiteQuery.acquire(sql, pageDocIds.size)
        pageDocIds.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
        try {
            return dbQuery(database, statement, false, null).use { cursor ->
                val pageDocId = getColumnIndexOrThrow(cursor, "pageDocId")
                val articleId = getColumnIndexOrThrow(cursor, "articleId")
                val title = getColumnIndexOrThrow(cursor, "title")
                val bodyClean = getColumnIndexOrThrow(cursor, "bodyClean")
                val department = getColumnIndexOrThrow(cursor, "department")
                val bookmarkDate = getColumnIndexOrThrow(cursor, "bookmarkDate")
                val byPage = LinkedHashMap<Long, MutableList<PageArticlesWithBookmark>>()
                while (cursor.moveToNext()) {
                    byPage.getOrPut(cursor.getLong(pageDocId)) { ArrayList() } += PageArticlesWithBookmark(
                        cursor.getLong(articleId),
                        cursor.getString(title),
                        cursor.getString(bodyClean),
                        cursor.getString(department),
                        Converters.toLocalDateTime(if (cursor.isNull(bookmarkDate)) null else cursor.getString(bookmarkDate)),
                    )
                }
                byPage
            }
        } finally {
            statement.release()
        }
    }
}

/** Each page as the article list shows it: its department and its articles with their bookmark state. */
fun toCollapsablePages(source: Flow<List<EditionPageWithArticles>>): Flow<ImmutableList<CollapsablePage>> =
    source.map { pages ->
        pages.map { item ->
            CollapsablePage(
                pageDocId = item.page.pageDocId,
                department = item.page.department,
                articles = item.articles.mapTo(ArrayList()) { PageArticle(it.articleId, it.title, it.bookmarkDate != null) },
            )
        }.toImmutableList()
    }

/**
 * The pages of the edition [editionId] in page order with their articles, read again whenever the
 * pages, their article links or the bookmarks change.
 */
fun observePagesWithArticles(database: RoomDatabase, editionId: Long): Flow<ImmutableList<CollapsablePage>> {
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM editionpageentity WHERE editionId LIKE ? ORDER BY pageNumber ASC", 1)
    statement.bindLong(1, editionId)
    val tables = arrayOf("EditionPageArticleCrossRef", "PageArticlesWithBookmark", "editionpageentity")
    return toCollapsablePages(
        CoroutinesRoom.createFlow(database, true, tables, PagesWithArticlesCallable(database, statement)).flowOn(Dispatchers.IO),
    )
}
