package app.podcast.media

import coil3.asDrawable
import coil3.request.ErrorResult as e_2
import coil3.request.ImageRequest as i_2
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService

// Loads the requested image with the service's image loader and returns it as a Bitmap.
class ArtworkLoader(
    private val service: PodcastAudioService,
    private val request: i_2,
    private val uri: Uri,
) {
    /**
     * The nullable return type is never used: a missing bitmap throws instead of returning null.
     */
    suspend fun load(): Bitmap? {
        val result = coil3.SingletonImageLoader.get(service).execute(request)
        // A null drawable or one that is not a BitmapDrawable raises IllegalStateException; field
        // c is appended only when the result is an e_2.
        val bitmap = (result.image?.asDrawable(service.resources) as? BitmapDrawable)?.bitmap ?: error(
            "Bitmap drawable is null for $uri. ${(result as? e_2)?.throwable}",
        )
        return bitmap
    }
}
