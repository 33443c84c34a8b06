package app.epaper.data

import androidx.room.withTransaction
import app.math.Converters
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.coroutines.Continuation

/**
 * Flips the bookmark of article [articleId]: a bookmarked article loses its bookmark, any other
 * gets one dated now. Launched on the repository scope, so it finishes after the screen is gone.
 * [completion] is unused; it mirrors the compiled coroutine's constructor the callers use.
 */
class RemoveBookmarkAction(
    private val articleId: Long,
    private val repository: EpaperRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val db = repository.database
        db.withTransaction {
            val sql = db.openHelper.writableDatabase
            val bookmarked = sql.query(
                "SELECT 1 FROM `ArticleBookmarkEntity` WHERE `articleId` = ?",
                arrayOf<Any?>(articleId),
            ).use { it.moveToFirst() }
            if (bookmarked) {
                sql.execSQL("DELETE FROM `ArticleBookmarkEntity` WHERE `articleId` = ?", arrayOf<Any?>(articleId))
            } else {
                val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                sql.execSQL(
                    "INSERT OR REPLACE INTO `ArticleBookmarkEntity` (`articleId`,`bookmarkDate`) VALUES (?,?)",
                    arrayOf<Any?>(articleId, Converters.toDbString(now)),
                )
            }
        }
    }
}
