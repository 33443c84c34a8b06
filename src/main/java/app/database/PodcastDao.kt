package app.database

import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.math.Converters
import app.onboarding.util.AppUtils
import app.onboarding.util.OnboardingUtils
import app.util4.CommonUtils
import podcast.EpisodeEntity
import podcast.PodcastEntity
import podcast.PodcastWithEpisodes
import queries.UiHelpers
import relations.RelationFetcher
import sqlutil.SqlBuilders
import statements.EntityUpsertAdapter
import statements.SharedStatement
import tasks.CallableBlock
import tasks.InsertPodcastBlock
import java.nio.ByteBuffer

public class PodcastDao public constructor(
  public val database: RoomDatabase,
) {
  public val converters: Converters = Converters(17)

  internal val podcastListUpsert: UpsertAdapter = UpsertAdapter(database, this, 0)

  public val podcastUpsert: EntityUpsertAdapter = EntityUpsertAdapter(database, 7)

  internal val episodeUpsert: UpsertAdapter = UpsertAdapter(database, this, 1)

  public val timestampUpsert: EntityUpsertAdapter = EntityUpsertAdapter(database, 8)

  public val sharedStatement: SharedStatement = SharedStatement(database, 20)

  /**
   * Appends to each list in map the podcasts whose podcastListId equals its key, each with its
   * episodes. Keys wrap raw id blobs in ByteBuffer so lookups compare bytes, not identity.
   */
  public fun loadPodcasts(map: ArrayMap<ByteBuffer, ArrayList<PodcastWithEpisodes>>) {
    val keySet = map.keys
    if (keySet.isEmpty()) {
      return
    }
    // SQLite's default limit is 999 bound parameters per statement. Larger maps go to
    // RelationFetcher.fetchRecursively with an adapter that routes back to this method.
    if (map.size > 999) {
      RelationFetcher.fetchRecursively(map, true, RelationLoadAdapter(this, 0))
      return
    }
    val builder = StringBuilder("SELECT `id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight` FROM `PodcastEntity` WHERE `podcastListId` IN (")
    val inputSize = keySet.size
    SqlBuilders.appendPlaceholders(builder, inputSize)
    val sql = builder.append(")").toString()
    val statement = UiHelpers.acquireQuery(inputSize, sql)
    var argIndex = 1
    for (item in keySet) {
      statement.bindBlob(argIndex, item.array())
      argIndex++
    }
    val cursor = OnboardingUtils.rawQueryCopyingWindows(database, statement, true)
    try {
      val keyIndex = AppUtils.findColumnIndex(cursor, "podcastListId")
      // Without that column no row can be matched, so the map is left unchanged.
      if (keyIndex == -1) {
        return
      }
      // Collect the podcast ids first so all their episodes are loaded together
      val episodesByPodcastId = ArrayMap<String, ArrayList<EpisodeEntity>>()
      while (cursor.moveToNext()) {
        // Column 0 is the podcast id, fixed by the SELECT order above.
        val podcastId = cursor.getString(0)
        if (!episodesByPodcastId.containsKey(podcastId)) {
          episodesByPodcastId.put(podcastId, ArrayList<EpisodeEntity>())
        }
      }
      cursor.moveToPosition(-1)
      // Episodes for every podcast are fetched in one batch before any podcast entity is built.
      loadEpisodes(episodesByPodcastId)
      while (cursor.moveToNext()) {
        val key = if (cursor.isNull(keyIndex)) null else ByteBuffer.wrap(cursor.getBlob(keyIndex))
        if (key != null) {
          val list = map.get(key)
          if (list != null) {
            val podcast = PodcastEntity(
              id = cursor.getString(0),
              podcastListId = if (cursor.isNull(1)) null else CommonUtils.uuidFromBytes(cursor.getBlob(1)),
              title = cursor.getString(2),
              description = cursor.getString(3),
              totalCount = cursor.getInt(4),
              thumbnailSmall = cursor.getString(5),
              thumbnailBig = cursor.getString(6),
              thumbnailHighlight = if (cursor.isNull(7)) null else cursor.getString(7)
            )
            // Always present, because the first pass added each row's podcast id.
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
   * Uses the same batching as loadPodcasts, keyed by podcastId text. Each episode is appended to
   * the list for its podcast, and rows for unknown ids are ignored.
   */
  public fun loadEpisodes(map: ArrayMap<String, ArrayList<EpisodeEntity>>) {
    val keySet = map.keys
    if (keySet.isEmpty()) {
      return
    }
    if (map.size > 999) {
      RelationFetcher.fetchRecursively(map, true, RelationLoadAdapter(this, 1))
      return
    }
    val builder = StringBuilder("SELECT `episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3` FROM `PodcastEpisodeEntity` WHERE `podcastId` IN (")
    val inputSize = keySet.size
    SqlBuilders.appendPlaceholders(builder, inputSize)
    val sql = builder.append(")").toString()
    val statement = UiHelpers.acquireQuery(inputSize, sql)
    var argIndex = 1
    for (item in keySet) {
      statement.bindString(argIndex, item)
      argIndex++
    }
    val cursor = OnboardingUtils.rawQueryCopyingWindows(database, statement, false)
    try {
      val keyIndex = AppUtils.findColumnIndex(cursor, "podcastId")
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

  public suspend fun withTransaction() {
    // Passing true makes Room run the block inside a transaction.
    CoroutinesRoom.execute(this.database, true, CallableBlock(5, this))
  }

  public suspend fun insertPodcast(podcast: PodcastEntity) {
    // Passing true makes the insert run inside a Room transaction.
    CoroutinesRoom.execute(this.database, true, InsertPodcastBlock(this, 7, podcast))
  }
}
