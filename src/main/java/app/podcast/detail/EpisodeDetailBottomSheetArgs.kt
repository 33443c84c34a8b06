/*
 * Holds the arguments for the episode detail bottom sheet and rebuilds them from a Bundle.
 * fromBundle reads the podcast item, then the episode, then the optional shared image memory key,
 * and passes all three to the constructor. If either model value is missing or null, it throws
 * IllegalArgumentException. If a model type is neither Parcelable nor Serializable, it throws
 * UnsupportedOperationException. The image key may be absent or null, and in both cases it ends up
 * null.
 */
package app.podcast.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import coil.memory.MemoryCache.Key
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.Serializable

public data class EpisodeDetailBottomSheetArgs(
  public val podcastItem: PodcastItem,
  public val podcastEpisode: PodcastEpisode,
  public val sharedImageMemoryKey: Key? = null,
) : NavArgs {
	public companion object {
		@JvmStatic
		public fun fromBundle(bundle: Bundle): EpisodeDetailBottomSheetArgs {
			// The loader is set before the first get so that the bundle can unmarshal the app's
			// own model classes.
			bundle.setClassLoader(EpisodeDetailBottomSheetArgs::class.java.classLoader)
			val `_podcastItem`: PodcastItem?
			if (bundle.containsKey("podcastItem")) {
				// The check runs on the declared class, not on the stored value, so it decides
				// whether the type can be read from a bundle at all.
				if (Parcelable::class.java.isAssignableFrom(PodcastItem::class.java) ||
					Serializable::class.java.isAssignableFrom(PodcastItem::class.java)) {
					`_podcastItem` = bundle.get("podcastItem") as PodcastItem?
					if (`_podcastItem` == null) {
						throw IllegalArgumentException("Argument \"podcastItem\" is marked as non-null but was passed a null value.")
					}
				} else {
					throw UnsupportedOperationException(PodcastItem::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"podcastItem\" is missing and does not have an android:defaultValue")
			}
			val `_podcastEpisode`: PodcastEpisode?
			if (bundle.containsKey("podcastEpisode")) {
				if (Parcelable::class.java.isAssignableFrom(PodcastEpisode::class.java) ||
					Serializable::class.java.isAssignableFrom(PodcastEpisode::class.java)) {
					`_podcastEpisode` = bundle.get("podcastEpisode") as PodcastEpisode?
					if (`_podcastEpisode` == null) {
						throw IllegalArgumentException("Argument \"podcastEpisode\" is marked as non-null but was passed a null value.")
					}
				} else {
					throw UnsupportedOperationException(PodcastEpisode::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"podcastEpisode\" is missing and does not have an android:defaultValue")
			}
			val `_sharedImageMemoryKey`: Key?
			if (bundle.containsKey("sharedImageMemoryKey")) {
				if (Parcelable::class.java.isAssignableFrom(Key::class.java) ||
					Serializable::class.java.isAssignableFrom(Key::class.java)) {
					// Unlike the two models, a null stored under this key is accepted and passed
					// on unchanged.
					`_sharedImageMemoryKey` = bundle.get("sharedImageMemoryKey") as Key?
				} else {
					throw UnsupportedOperationException(Key::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				// An absent key gives the same null as the constructor's default.
				`_sharedImageMemoryKey` = null
			}
			return EpisodeDetailBottomSheetArgs(`_podcastItem`, `_podcastEpisode`,
					`_sharedImageMemoryKey`)
		}
	}
}
