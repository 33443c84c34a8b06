/*
 * Navigation arguments for the MelvaTra screen, rebuilt from a Bundle by fromBundle. Only
 * podcastId is required; autoplay defaults to false, and the two object arguments default to null.
 */
package app.melvatra

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import coil.memory.MemoryCache
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.Serializable

data class MelvaTraFragmentArgs(
    val podcastId: String,
    val autoplay: Boolean,
    val podcastItem: PodcastItem?,
    val sharedImageMemoryKey: MemoryCache.Key?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MelvaTraFragmentArgs {
            // Setting the class loader lets the bundle unmarshal Parcelable or Serializable values
            // of app classes such as PodcastItem.
            bundle.classLoader = MelvaTraFragmentArgs::class.java.classLoader
            val autoplay: Boolean
            if (bundle.containsKey("podcastId")) {
                // A key that is present with a null value is rejected just like a missing key, so
                // podcastId is never null in the result.
                val podcastId = bundle.getString("podcastId")
                    ?: throw IllegalArgumentException("Argument \"podcastId\" is marked as non-null but was passed a null value.")
                autoplay = if (bundle.containsKey("autoplay")) {
                    bundle.getBoolean("autoplay")
                } else {
                    false
                }
                val podcastItem: PodcastItem?
                podcastItem = if (bundle.containsKey("podcastItem")) {
                    // The type check runs before the read, so an unsupported type fails with a
                    // clear message rather than a cast error; the key may still hold null, which
                    // gives a null podcastItem.
                    if (!Parcelable::class.java.isAssignableFrom(PodcastItem::class.java) &&
                        !Serializable::class.java.isAssignableFrom(PodcastItem::class.java)
                    ) {
                        throw UnsupportedOperationException("${PodcastItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle["podcastItem"] as PodcastItem?
                } else {
                    null
                }
                val sharedImageMemoryKey: MemoryCache.Key?
                sharedImageMemoryKey = if (bundle.containsKey("sharedImageMemoryKey")) {
                    if (!Parcelable::class.java.isAssignableFrom(MemoryCache.Key::class.java) &&
                        !Serializable::class.java.isAssignableFrom(MemoryCache.Key::class.java)
                    ) {
                        throw UnsupportedOperationException("${MemoryCache.Key::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle["sharedImageMemoryKey"] as MemoryCache.Key?
                } else {
                    null
                }
                // Example: a bundle with podcastId "42" and no other keys yields
                // MelvaTraFragmentArgs("42", false, null, null).
                return MelvaTraFragmentArgs(podcastId, autoplay, podcastItem, sharedImageMemoryKey)
            } else {
                throw IllegalArgumentException("Required argument \"podcastId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
