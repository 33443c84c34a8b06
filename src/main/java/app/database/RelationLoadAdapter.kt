/*
 * Forwards a relation map to the owner's loader: variant 0 casts it for loadPodcasts, and any
 * other value casts it for loadEpisodes, unchecked.
 */
package app.database

import androidx.collection.ArrayMap
import podcast.EpisodeEntity
import podcast.PodcastWithEpisodes
import java.nio.ByteBuffer

internal class RelationLoadAdapter(
  private val `owner`: PodcastDao,
  private val variant: Int
) : Function1<Any?, Unit> {
  public override operator fun invoke(map: Any?) {
    when(variant) {
      0 -> {
        `owner`.loadPodcasts(map as ArrayMap<ByteBuffer, ArrayList<PodcastWithEpisodes>>)
      }
      else -> {
        `owner`.loadEpisodes(map as ArrayMap<String, ArrayList<EpisodeEntity>>)
      }
    }
  }
}
