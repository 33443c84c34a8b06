/*
 * Navigation directions to the episode detail sheet, carrying a podcast item, an episode and an
 * optional image cache key. Each read of arguments builds a fresh Bundle. For each argument, it
 * checks the declared class at runtime to choose between Parcelable and Serializable storage.
 */
package podcast.main

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import coil.memory.MemoryCache.Key
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.Serializable

data class ToEpisodeDetailSheetAction(
    val podcastItem: PodcastItem,
    val podcastEpisode: PodcastEpisode,
    val sharedImageMemoryKey: Key?,
) : NavDirections {
    override val actionId: Int
        get() {
            return R.id.to_episode_detail_sheet
        }

    /**
     * Each required argument throws UnsupportedOperationException when its class is neither
     * Parcelable nor Serializable. An enum class passes the Serializable check, because Java enums
     * implement it.
     */
    override val arguments: Bundle
        get() {
            return Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(
                        PodcastItem::class.java
                    )
                ) putParcelable(
                    "podcastItem",
                    podcastItem as Parcelable
                ) else if (Serializable::class.java.isAssignableFrom(PodcastItem::class.java)) putSerializable(
                    "podcastItem", podcastItem as Serializable
                ) else throw UnsupportedOperationException(
                    PodcastItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
                if (Parcelable::class.java.isAssignableFrom(
                        PodcastEpisode::class.java
                    )
                ) putParcelable(
                    "podcastEpisode",
                    podcastEpisode as Parcelable
                ) else if (Serializable::class.java.isAssignableFrom(PodcastEpisode::class.java)) putSerializable(
                    "podcastEpisode", podcastEpisode as Serializable
                ) else throw UnsupportedOperationException(
                    PodcastEpisode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
                // Unlike the two required arguments, the optional key is simply left out of the
                // Bundle when its class fits neither branch. A null key is stored as a null value.
                if (Parcelable::class.java.isAssignableFrom(
                        Key::class.java
                    )
                ) putParcelable(
                    "sharedImageMemoryKey",
                    sharedImageMemoryKey as Parcelable?
                ) else if (Serializable::class.java.isAssignableFrom(Key::class.java)) putSerializable(
                    "sharedImageMemoryKey", sharedImageMemoryKey as Serializable?
                )
            }
        }

    /**
     * Replaces the data class default with a label that differs from the class name. Equality and
     * hashing still come from the three properties.
     */
    override fun toString(): String {
        return "ActionPodcastMainFragmentToEpisodeDetailSheet(podcastItem=" + podcastItem +
            ", podcastEpisode=" + podcastEpisode +
            ", sharedImageMemoryKey=" + sharedImageMemoryKey + ")"
    }
}
