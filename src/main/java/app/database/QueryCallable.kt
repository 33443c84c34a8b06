/*
 * Runs a prepared Room query and maps its rows, with variant choosing the result. Variant 0
 * returns the first PodcastEntity row or null. Any other value returns every podcast list with its
 * podcasts and their episodes. The list branch mirrors PodcastDao.readPodcastLists: one pass
 * collects list ids, the owner's loadPodcasts fills them, and a second pass builds the results,
 * all inside one transaction. Variant 0 releases the query at the end of call. Variant 1 keeps it
 * until finalize, so that callable can run the same query again.
 */
package app.database

import androidx.collection.ArrayMap
import androidx.room.RoomSQLiteQuery
import app.onboarding.util.AppUtils
import app.onboarding.util.OnboardingUtils
import app.util4.CommonUtils
import podcast.PodcastEntity
import podcast.PodcastListEntity
import podcast.PodcastListType
import podcast.PodcastListWithPodcasts
import podcast.PodcastWithEpisodes
import java.nio.ByteBuffer
import java.util.concurrent.Callable

internal class QueryCallable(
  private val `owner`: PodcastDao,
  private val query: RoomSQLiteQuery,
  private val variant: Int
) : Callable<Any?> {
  public override fun call(): Any? = when(this.variant) {
        0 -> {
          val cursor = OnboardingUtils.rawQueryCopyingWindows(`owner`.database, query, false)
          try {
            val idIdx = AppUtils.columnIndexOf(cursor, "id")
            val podcastListIdIdx = AppUtils.columnIndexOf(cursor, "podcastListId")
            val titleIdx = AppUtils.columnIndexOf(cursor, "title")
            val descriptionIdx = AppUtils.columnIndexOf(cursor, "description")
            val totalCountIdx = AppUtils.columnIndexOf(cursor, "totalCount")
            val thumbnailSmallIdx = AppUtils.columnIndexOf(cursor, "thumbnailSmall")
            val thumbnailBigIdx = AppUtils.columnIndexOf(cursor, "thumbnailBig")
            val thumbnailHighlightIdx = AppUtils.columnIndexOf(cursor, "thumbnailHighlight")
            // Only the first row counts, and an empty result gives null; podcastListId and
            // thumbnailHighlight are the nullable columns.
            val result = if (cursor.moveToFirst()) PodcastEntity(
              id = cursor.getString(idIdx),
              podcastListId = if (cursor.isNull(podcastListIdIdx)) null else CommonUtils.uuidFromBytes(cursor.getBlob(podcastListIdIdx)),
              title = cursor.getString(titleIdx),
              description = cursor.getString(descriptionIdx),
              totalCount = cursor.getInt(totalCountIdx),
              thumbnailSmall = cursor.getString(thumbnailSmallIdx),
              thumbnailBig = cursor.getString(thumbnailBigIdx),
              thumbnailHighlight = if (cursor.isNull(thumbnailHighlightIdx)) null else cursor.getString(thumbnailHighlightIdx)
            ) else null as PodcastEntity?
            result
          } finally {
            cursor.close()
            // The query goes back to Room's pool here, so a variant 0 callable serves one call.
            query.release()
          }
        }
        else -> {
          val database = `owner`.database
          // The transaction keeps the list query and the nested loadPodcasts and loadEpisodes
          // queries on one consistent state.
          database.beginTransaction()
          try {
            val cursor = OnboardingUtils.rawQueryCopyingWindows(database, query, true)
            try {
              val idIdx = AppUtils.columnIndexOf(cursor, "id")
              val titleIdx = AppUtils.columnIndexOf(cursor, "title")
              val typeIdx = AppUtils.columnIndexOf(cursor, "type")
              // Collect the list ids first so all their podcasts are loaded together
              val podcastsByListId = ArrayMap<ByteBuffer, ArrayList<PodcastWithEpisodes>>()
              while (cursor.moveToNext()) {
                val key = ByteBuffer.wrap(cursor.getBlob(idIdx))
                // containsKey keeps one empty list per list id even if a row repeats.
                if (!podcastsByListId.containsKey(key)) {
                  podcastsByListId.put(key, ArrayList<PodcastWithEpisodes>())
                }
              }
              // Rewinds for the second pass, after owner.loadPodcasts has filled every list.
              cursor.moveToPosition(-1)
              `owner`.loadPodcasts(podcastsByListId)
              val result = ArrayList<PodcastListWithPodcasts>(cursor.count)
              while (cursor.moveToNext()) {
                val id = CommonUtils.uuidFromBytes(cursor.getBlob(idIdx))
                val title = cursor.getString(titleIdx)
                val typeName: String = cursor.getString(typeIdx)
                // Matches stored names exactly: "LIST" becomes LIST, while "list" or any other
                // text throws, which abandons the whole result and ends the transaction without
                // marking it successful.
                val type: PodcastListType = when(typeName) {
                  "HIGHLIGHT" -> PodcastListType.HIGHLIGHT
                  "LIST" -> PodcastListType.LIST
                  else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + typeName)
                }
                val entity = PodcastListEntity(id = id, title = title, type = type)
                // A freshly wrapped blob finds the first-pass key because ByteBuffer equality
                // compares contents.
                val podcasts = podcastsByListId.getValue(ByteBuffer.wrap(cursor.getBlob(idIdx)))
                result.add(PodcastListWithPodcasts(podcastList = entity, podcasts = podcasts))
              }
              // Marked successful only after every row is built; the inner finally closes the
              // cursor before the outer finally ends the transaction.
              database.setTransactionSuccessful()
              result
            } finally {
              cursor.close()
            }
          } finally {
            database.endTransaction()
          }
        }
      }

  /**
   * Runs when the callable is garbage collected: only variant 1 releases the query here, since
   * variant 0 already released it in call.
   */
  protected fun finalize() {
    when(this.variant) {
      1 -> query.release()
      else -> {
      }
    }
  }
}
