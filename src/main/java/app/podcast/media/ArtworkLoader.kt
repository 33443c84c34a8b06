package app.podcast.media

import coil3.asDrawable
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService

// Loads the requested image with the service's image loader and returns it as a Bitmap.
class ArtworkLoader(
    private val service: PodcastAudioService,
    private val request: ImageRequest,
    private val uri: Uri,
) {
    /**
     * The nullable return type is never used: a missing bitmap throws instead of returning null.
     */
    suspend fun load(): Bitmap? {
        val result = coil3.SingletonImageLoader.get(service).execute(request)
        // A null drawable or one that is not a BitmapDrawable raises IllegalStateException; field
        // c is appended only when the result is an ErrorResult.
        val bitmap = (result.image?.asDrawable(service.resources) as? BitmapDrawable)?.bitmap ?: error(
            "Bitmap drawable is null for $uri. ${(result as? ErrorResult)?.throwable}",
        )
        return bitmap
    }
}
