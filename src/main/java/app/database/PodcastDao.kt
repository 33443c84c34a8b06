/*
 * Reads and writes podcast lists, podcasts and episodes through Room, building the nested list,
 * podcast and episode result by hand. readPodcastLists collects list ids and calls loadPodcasts,
 * which collects podcast ids and calls loadEpisodes, so each level costs one IN query rather than
 * one query per parent. The maps passed to the loaders are filled in place: the caller creates an
 * empty list per key, and the loader appends to it. Writes go through private INSERT OR REPLACE
 * adapters. The nested read and the bulk replace both run inside inTransaction.
 */
package app.database

import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.db.SupportSQLiteStatement
import app.math.Converters
import podcast.EpisodeEntity
import podcast.PodcastEntity
import podcast.PodcastListEntity
import podcast.PodcastListType
import podcast.PodcastListWithPodcasts
import podcast.PodcastWithEpisodes
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

public class PodcastDao public constructor(
  public val database: RoomDatabase,
) {
  /**
   * Exposes the Converters object so insertion adapters that hold this dao can use it as a
   * receiver.
   */
  public val converters: Converters = Converters

  /**
   * Fills each list in map with the podcasts whose podcastListId blob equals that key, each paired
   * with its episodes. Keys are ByteBuffers because ByteBuffer equality compares contents, so a
   * blob freshly wrapped from the cursor finds the matching key.
   */
  public fun loadPodcasts(map: ArrayMap<ByteBuffer, ArrayList<PodcastWithEpisodes>>) {
    val keySet = map.keys
    if (keySet.isEmpty()) {
      return
    }
    // More than 999 keys would exceed that many bound parameters, so recursiveFetchArrayMap splits
    // the map and runs this method on each part; for example, 2,500 keys become calls of 999, 999
    // and 502 keys.
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { loadPodcasts(it) }
      return
    }
    val builder = StringBuilder("SELECT `id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight` FROM `PodcastEntity` WHERE `podcastListId` IN (")
    val inputSize = keySet.size
    // Adds one placeholder per key, so 3 keys give "IN (?,?,?)", and the statement is acquired
    // with that many arguments.
    appendPlaceholders(builder, inputSize)
    val sql = builder.append(")").toString()
    val statement = RoomSQLiteQuery.acquire(sql, inputSize)
    var argIndex = 1
    for (item in keySet) {
      // array() binds the buffer's whole backing array, which is the full blob for buffers made by
      // ByteBuffer.wrap.
      statement.bindBlob(argIndex, item.array())
      argIndex++
    }
    val cursor = query(database, statement, true, null)
    try {
      val keyIndex = getColumnIndex(cursor, "podcastListId")
      if (keyIndex == -1) {
        return
      }
      // Collect the podcast ids first so all their episodes are loaded together
      val episodesByPodcastId = ArrayMap<String, ArrayList<EpisodeEntity>>()
      while (cursor.moveToNext()) {
        val podcastId = cursor.getString(0)
        // Column 0 is `id` in the SELECT above; containsKey keeps one entry per id even if a row
        // repeats.
        if (!episodesByPodcastId.containsKey(podcastId)) {
          episodesByPodcastId.put(podcastId, ArrayList<EpisodeEntity>())
        }
      }
      // Rewinds for a second pass over the same rows, after loadEpisodes has filled every episode
      // list.
      cursor.moveToPosition(-1)
      loadEpisodes(episodesByPodcastId)
      while (cursor.moveToNext()) {
        val key = if (cursor.isNull(keyIndex)) null else ByteBuffer.wrap(cursor.getBlob(keyIndex))
        if (key != null) {
          val list = map.get(key)
          if (list != null) {
            val podcast = PodcastEntity(
              id = cursor.getString(0),
              podcastListId = if (cursor.isNull(1)) null else convertByteToUUID(cursor.getBlob(1)),
              title = cursor.getString(2),
              description = cursor.getString(3),
              totalCount = cursor.getInt(4),
              thumbnailSmall = cursor.getString(5),
              thumbnailBig = cursor.getString(6),
              thumbnailHighlight = if (cursor.isNull(7)) null else cursor.getString(7)
            )
            // getValue cannot miss, because the first pass put every row's id into
            // episodesByPodcastId; rows sharing an id share one episode list.
            val episodes = episodesByPodcastId.getValue(cursor.getString(0))
            list.add(PodcastWithEpisodes(podcast, episodes))
          }
        }
      }
    } finally {
      cursor.close()
    }
  }

  /**
   * Appends to each list in map the episodes whose podcastId equals its key; the query has no
   * ORDER BY, so episode order is whatever the database returns. Maps above 999 keys are split as
   * in loadPodcasts.
   */
  public fun loadEpisodes(map: ArrayMap<String, ArrayList<EpisodeEntity>>) {
    val keySet = map.keys
    if (keySet.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { loadEpisodes(it) }
      return
    }
    val builder = StringBuilder("SELECT `episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3` FROM `PodcastEpisodeEntity` WHERE `podcastId` IN (")
    val inputSize = keySet.size
    appendPlaceholders(builder, inputSize)
    val sql = builder.append(")").toString()
    val statement = RoomSQLiteQuery.acquire(sql, inputSize)
    var argIndex = 1
    for (item in keySet) {
      statement.bindString(argIndex, item)
      argIndex++
    }
    val cursor = query(database, statement, false, null)
    try {
      val keyIndex = getColumnIndex(cursor, "podcastId")
      if (keyIndex == -1) {
        return
      }
      while (cursor.moveToNext()) {
        val list = map.get(cursor.getString(keyIndex))
        if (list != null) {
          list.add(EpisodeEntity(
            episodeId = cursor.getString(0),
            episode = cursor.getInt(1),
            podcastId = cursor.getString(2),
            title = cursor.getString(3),
            description = if (cursor.isNull(4)) null else cursor.getString(4),
            pubDate = Converters.fromTimestamp(if (cursor.isNull(5)) null else cursor.getLong(5)),
            duration = if (cursor.isNull(6)) null else cursor.getInt(6),
            mp3 = cursor.getString(7)
          ))
        }
      }
    } finally {
      cursor.close()
    }
  }

  /** INSERT OR REPLACE, so storing a list again replaces its row. The id is kept as a blob. */
  private val podcastListInsertionAdapter = object : EntityInsertionAdapter<PodcastListEntity>(database) {
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `PodcastListEntity` (`id`,`title`,`type`) VALUES (?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: PodcastListEntity) {
      statement.bindBlob(1, convertUUIDToByte(entity.id))
      statement.bindString(2, entity.title)
      // Stored by name; reading an unknown name fails.
      statement.bindString(3, entity.type.name)
    }
  }

  /**
   * A row that conflicts with a stored one is replaced rather than rejected; podcastListId and
   * thumbnailHighlight are the columns that may bind NULL.
   */
  private val podcastInsertionAdapter = object : EntityInsertionAdapter<PodcastEntity>(database) {
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `PodcastEntity` (`id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: PodcastEntity) {
      statement.bindString(1, entity.id)
      val listId = entity.podcastListId
      if (listId == null) statement.bindNull(2) else statement.bindBlob(2, convertUUIDToByte(listId))
      statement.bindString(3, entity.title)
      statement.bindString(4, entity.description)
      statement.bindLong(5, entity.totalCount.toLong())
      statement.bindString(6, entity.thumbnailSmall)
      statement.bindString(7, entity.thumbnailBig)
      val highlight = entity.thumbnailHighlight
      if (highlight == null) statement.bindNull(8) else statement.bindString(8, highlight)
    }
  }

  private val episodeInsertionAdapter = episodeInsertionAdapter(database)

  public suspend fun insertPodcast(podcast: PodcastEntity) {
    CoroutinesRoom.execute(this.database, true, Callable { inTransaction { podcastInsertionAdapter.insert(podcast) } })
  }

  /**
   * Replaces the stored podcast lists with [lists]: the old lists go, and with them (cascading)
   * their podcasts and those podcasts' episodes; then the new lists, podcasts and episodes are
   * stored, all in one transaction.
   */
  public suspend fun replacePodcastLists(lists: List<PodcastListWithPodcasts>) {
    CoroutinesRoom.execute(this.database, true, Callable {
      inTransaction {
        // Deleting every list first means lists absent from [lists] do not survive the call.
        database.openHelper.writableDatabase.execSQL("DELETE FROM PodcastListEntity")
        for (list in lists) {
          // Each list is written before its podcasts, and each podcast before its episodes, so a
          // child's parent row already exists when the child goes in.
          podcastListInsertionAdapter.insert(list.podcastList)
          for (podcast in list.podcasts) {
            podcastInsertionAdapter.insert(podcast.podcast)
            episodeInsertionAdapter.insert(podcast.episodes)
          }
        }
      }
    })
  }

  /** The stored podcast [podcastId], or null. */
  public suspend fun observePodcastById(podcastId: String): PodcastEntity? {
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM PodcastEntity WHERE id = ?", 1)
    statement.bindString(1, podcastId)
    // A new CancellationSignal lets Room cancel the running query if the calling coroutine is
    // cancelled; this reads once and does not watch the table.
    return CoroutinesRoom.execute(database, false, android.os.CancellationSignal(), Callable {
      val cursor = query(database, statement, false, null)
      try {
        // Only the first row is read; getColumnIndexOrThrow fails on a missing column, unlike the
        // silent -1 check in the loaders.
        if (cursor.moveToFirst()) {
          val highlightIdx = getColumnIndexOrThrow(cursor, "thumbnailHighlight")
          val listIdIdx = getColumnIndexOrThrow(cursor, "podcastListId")
          PodcastEntity(
            id = cursor.getString(getColumnIndexOrThrow(cursor, "id")),
            podcastListId = if (cursor.isNull(listIdIdx)) null else convertByteToUUID(cursor.getBlob(listIdIdx)),
            title = cursor.getString(getColumnIndexOrThrow(cursor, "title")),
            description = cursor.getString(getColumnIndexOrThrow(cursor, "description")),
            totalCount = cursor.getInt(getColumnIndexOrThrow(cursor, "totalCount")),
            thumbnailSmall = cursor.getString(getColumnIndexOrThrow(cursor, "thumbnailSmall")),
            thumbnailBig = cursor.getString(getColumnIndexOrThrow(cursor, "thumbnailBig")),
            thumbnailHighlight = if (cursor.isNull(highlightIdx)) null else cursor.getString(highlightIdx),
          )
        } else {
          null
        }
      } finally {
        cursor.close()
        statement.release()
      }
    })
  }

  /**
   * Every stored podcast list with its podcasts and their episodes, in stored order; a new value
   * is emitted whenever one of the three tables changes.
   */
  public fun getPodcastLists(): Flow<List<PodcastListWithPodcasts>> {
    // ORDER BY rowid gives insertion order; since replacePodcastLists deletes every list and
    // reinserts in input order, inputs A, B, C come back as A, B, C. The same statement is reused
    // each time a watched table changes and the callable runs again.
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM PodcastListEntity ORDER BY rowid", 0)
    return CoroutinesRoom.createFlow(
      database, true, arrayOf("PodcastEpisodeEntity", "PodcastEntity", "PodcastListEntity"),
      Callable { readPodcastLists(statement) },
    )
  }

  private fun readPodcastLists(statement: RoomSQLiteQuery): List<PodcastListWithPodcasts> =
    inTransaction {
      val cursor = query(database, statement, true, null)
      try {
        val idIdx = getColumnIndexOrThrow(cursor, "id")
        val titleIdx = getColumnIndexOrThrow(cursor, "title")
        val typeIdx = getColumnIndexOrThrow(cursor, "type")
        // The list ids first, so all their podcasts are loaded together.
        val podcastsByListId = ArrayMap<ByteBuffer, ArrayList<PodcastWithEpisodes>>()
        while (cursor.moveToNext()) {
          podcastsByListId.put(ByteBuffer.wrap(cursor.getBlob(idIdx)), ArrayList())
        }
        cursor.moveToPosition(-1)
        loadPodcasts(podcastsByListId)
        val result = ArrayList<PodcastListWithPodcasts>(cursor.count)
        while (cursor.moveToNext()) {
          val entity = PodcastListEntity(
            id = convertByteToUUID(cursor.getBlob(idIdx)),
            title = cursor.getString(titleIdx),
            type = PodcastListType.valueOf(cursor.getString(typeIdx)),
          )
          // Wrapping the blob again finds the entry built in the first pass, because ByteBuffer
          // equality compares contents.
          result.add(PodcastListWithPodcasts(entity, podcastsByListId.getValue(ByteBuffer.wrap(cursor.getBlob(idIdx)))))
        }
        result
      } finally {
        cursor.close()
      }
    }

  /**
   * Marks the transaction successful only if block returns; if it throws, setTransactionSuccessful
   * is skipped and endTransaction rolls everything back.
   */
  private inline fun <T> inTransaction(block: () -> T): T {
    database.beginTransaction()
    try {
      val result = block()
      database.setTransactionSuccessful()
      return result
    } finally {
      database.endTransaction()
    }
  }
}
