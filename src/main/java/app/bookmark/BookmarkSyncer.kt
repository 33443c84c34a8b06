/*
 * Saves and removes bookmarked articles for the profile that AuthManager loads, and tags each
 * write with that profile's puid.
 */
package app.bookmark

import app.article.ArticleEntity
import app.data.query.BookmarkDao
import app.data.repository.UserStorage
import app.data.repository.AuthManager
import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase
import kotlinx.datetime.LocalDateTime
import timber.log.Timber

class BookmarkSyncer(
    bookmarkDatabase: BookmarkDatabase,
    val accountProvider: AuthManager,
    val preferenceStore: UserStorage,
) {
    val bookmarkDao: BookmarkDao = bookmarkDatabase.bookmarkDao()

    suspend fun removeBookmark(id: String) {
        // Without a loaded profile or its puid, the call returns with no write and no error.
        val profile = accountProvider.load() ?: return
        val puid = profile.puid ?: return
        bookmarkDao.deleteBookmark(id, puid)
    }

    suspend fun saveArticle(id: String, content: String, timestamp: LocalDateTime) {
        val profile = accountProvider.load() ?: return
        val puid = profile.puid ?: return
        // The timestamp is passed through unchanged, and the row holds the id, puid, content and
        // time.
        val article = ArticleEntity(id, puid, content, timestamp)
        Timber.d("saveArticle: $article")
        bookmarkDao.insertArticle(article)
    }
}
