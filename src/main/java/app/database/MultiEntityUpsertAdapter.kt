/*
 * Binds one entity to an INSERT OR REPLACE statement for one of three tables, chosen by variant: 0
 * writes podcast episodes, 1 writes edition page download timestamps, and any other value writes
 * articles. createQuery and bind switch on the same variant, so each branch's 1-based bind indexes
 * must stay in step with the column list in its SQL. The entity and the owner are cast to the
 * types each branch expects. Pairing a variant with the wrong dao or entity therefore fails with
 * ClassCastException at bind time. Nullable fields are bound as SQL NULL rather than skipped.
 */
package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.article.ArticleEntity
import app.article.store.EditionDao2
import app.data.query.BookmarkDao
import app.math.Converters
import app.edition.entity.EditionPageDownloadTimestampEntity
import podcast.EpisodeEntity

internal class MultiEntityUpsertAdapter(
  database: RoomDatabase,
  private val `owner`: Any,
  private val variant: Int
) : EntityInsertionAdapter<Any>(database) {
  protected override fun createQuery(): String = when(this.variant) {
        0 -> "INSERT OR REPLACE INTO `PodcastEpisodeEntity` (`episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3`) VALUES (?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `EditionPageDownloadTimestampEntity` (`pageDocId`,`downloadDateTime`,`updateTs`) VALUES (?,?,?)"
        else -> "INSERT OR REPLACE INTO `ArticleEntity` (`url`,`puid`,`title`,`createdAt`) VALUES (?,?,?,?)"
      }

  protected override fun bind(statement: SupportSQLiteStatement, entity: Any) {
    when(this.variant) {
      0 -> {
        val episode = entity as EpisodeEntity
        statement.bindString(1, episode.episodeId)
        // episode and duration are Ints, widened to long for bindLong.
        statement.bindLong(2, episode.episode.toLong())
        statement.bindString(3, episode.podcastId)
        statement.bindString(4, episode.title)
        val description = episode.description
        if (description == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, description)
        }
        // Only pubDate's getTime() value is stored, as a long; for example, a date at epoch millis
        // 1700000000000 binds that number, and a null pubDate binds NULL.
        val pubDateMillis = with(
              (`owner` as EpisodeDao).converters
            ) {
              val pubDate = episode.pubDate
              return@with if (pubDate == null) null else pubDate.getTime()
            }
        if (pubDateMillis == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, pubDateMillis)
        }
        val duration = episode.duration
        if (duration == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, duration.toLong())
        }
        statement.bindString(8, episode.mp3)
      }
      1 -> {
        val timestamp = entity as EditionPageDownloadTimestampEntity
        statement.bindLong(1, timestamp.pageDocId)
        // Both timestamp columns go through Converters.toDbString and are stored as text; a null
        // result binds NULL.
        val downloadDateTime = with((`owner` as EditionDao2).converters) {
              return@with Converters.toDbString(timestamp.downloadDateTime)
            }
        if (downloadDateTime == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, downloadDateTime)
        }
        val updateTs = Converters.toDbString(timestamp.updateTs)
        if (updateTs == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, updateTs)
        }
      }
      else -> {
        // Every variant other than 0 or 1 lands here, so the owner must then be a BookmarkDao.
        val article = entity as ArticleEntity
        statement.bindString(1, article.url)
        statement.bindString(2, article.puid)
        statement.bindString(3, article.title)
        val createdAt = with(
              (`owner` as BookmarkDao).converters
            ) {
              return@with Converters.toDbString(article.createdAt)
            }
        if (createdAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, createdAt)
        }
      }
    }
  }
}
