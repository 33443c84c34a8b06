/*
 * Packs a podcast, one of its episodes and an optional image cache key into navigation arguments
 * for the action to the episode detail sheet. Navigation reads actionId to pick the destination
 * and arguments to build its Bundle. Each value is stored under its property name as a Parcelable
 * or a Serializable, chosen by a runtime check of its class.
 */
package app.melvatra

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import coil.memory.MemoryCache
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.Serializable

data class ActionToEpisodeDetailSheet(
    val podcastItem: PodcastItem,
    val podcastEpisode: PodcastEpisode,
    val sharedImageMemoryKey: MemoryCache.Key?,
) : NavDirections {

    @get:IdRes
    override val actionId: Int
        get() = R.id.action_to_episode_detail_sheet

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared class, not the instance, so every call takes the same
            // branch. A class that is neither Parcelable nor Serializable makes the getter throw
            // rather than return a partial Bundle.
            if (Parcelable::class.java.isAssignableFrom(PodcastItem::class.java)) {
                result.putParcelable("podcastItem", podcastItem as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PodcastItem::class.java)) {
                    throw UnsupportedOperationException(
                        PodcastItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("podcastItem", podcastItem as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(PodcastEpisode::class.java)) {
                result.putParcelable("podcastEpisode", podcastEpisode as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PodcastEpisode::class.java)) {
                    throw UnsupportedOperationException(
                        PodcastEpisode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("podcastEpisode", podcastEpisode as Serializable)
            }
            // The optional key is only stored when its type can be put into a Bundle.
            if (Parcelable::class.java.isAssignableFrom(MemoryCache.Key::class.java)) {
                // A null key is still put under its name, so the receiver finds the key present
                // but null. If MemoryCache.Key is neither type, nothing is put and the key is
                // absent.
                result.putParcelable("sharedImageMemoryKey", sharedImageMemoryKey as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(MemoryCache.Key::class.java)) {
                result.putSerializable("sharedImageMemoryKey", sharedImageMemoryKey as Serializable?)
            }
            return result
        }
}
