/*
 * Navigation directions to the podcast detail screen, carrying the podcast id, an autoplay flag,
 * and an optional podcast item and image cache key. These are packed into a new Bundle on each
 * read of arguments.
 */
package podcast.main

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import coil.memory.MemoryCache.Key
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.Serializable

data class ToMelvaTraAction(
    val podcastId: String,
    val autoplay: Boolean,
    val podcastItem: PodcastItem?,
    val sharedImageMemoryKey: Key?,
) : NavDirections {
    override val actionId: Int
        get() {
            return R.id.to_podcast_detail
        }

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                // The id and the flag are stored directly under their property names, and the
                // destination reads them back by those same keys.
                putString("podcastId", podcastId)
                putBoolean("autoplay", autoplay)
                // Neither optional argument throws. If its class is neither Parcelable nor
                // Serializable it is just omitted, and a null value is stored as null.
                if (Parcelable::class.java.isAssignableFrom(
                        PodcastItem::class.java
                    )
                ) putParcelable(
                    "podcastItem",
                    podcastItem as Parcelable?
                ) else if (Serializable::class.java.isAssignableFrom(PodcastItem::class.java)) putSerializable(
                    "podcastItem",
                    podcastItem as Serializable?
                )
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
     * Uses its own label rather than the class name.
     */
    override fun toString(): String {
        return "ActionToMelvaTraFragment(podcastId=" + podcastId + ", autoplay=" + autoplay +
            ", podcastItem=" + podcastItem + ", sharedImageMemoryKey=" + sharedImageMemoryKey + ")"
    }
}
