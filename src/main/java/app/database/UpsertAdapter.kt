/*
 * Binds podcast lists (variant 0) or, for any other variant, podcast episodes to INSERT OR REPLACE
 * statements. createQuery and bind switch on the same variant, so each branch's bind indexes must
 * follow its column list. The entity is cast to the type its branch expects.
 */
package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.util4.CommonUtils
import podcast.EpisodeEntity
import podcast.PodcastListEntity
import podcast.PodcastListType

internal class UpsertAdapter(
  database: RoomDatabase,
  private val `owner`: PodcastDao,
  private val variant: Int
) : EntityInsertionAdapter<Any>(database) {
  protected override fun createQuery(): String = when(this.variant) {
        0 -> "INSERT OR REPLACE INTO `PodcastListEntity` (`id`,`title`,`type`) VALUES (?,?,?)"
        else -> "INSERT OR REPLACE INTO `PodcastEpisodeEntity` (`episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3`) VALUES (?,?,?,?,?,?,?,?)"
      }

  protected override fun bind(statement: SupportSQLiteStatement, entity: Any) {
    when(this.variant) {
      0 -> {
        val listEntity = entity as PodcastListEntity
        // The list id is stored as a blob from CommonUtils.uuidToBytes; QueryCallable reads it
        // back with CommonUtils.uuidFromBytes.
        statement.bindBlob(1, CommonUtils.uuidToBytes(listEntity.id))
        statement.bindString(2, listEntity.title)
        // Writes the exact names that QueryCallable maps back; the when must cover every
        // PodcastListType, so a new constant stops compilation until it gets a name here.
        statement.bindString(3, when(listEntity.type) {
              PodcastListType.HIGHLIGHT -> "HIGHLIGHT"
              PodcastListType.LIST -> "LIST"
            })
      }
      else -> {
        val episode = entity as EpisodeEntity
        statement.bindString(1, episode.episodeId)
        statement.bindLong(2, episode.episode.toLong())
        statement.bindString(3, episode.podcastId)
        statement.bindString(4, episode.title)
        val description = episode.description
        if (description == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, description)
        }
        // Only pubDate's getTime() value is stored, as a long, and a null field binds NULL; the
        // converters receiver comes from the owner dao.
        val pubDateMillis = with(this.owner.converters) {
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
    }
  }
}
