package app.podcast.media

import V4.e_2
import V4.i_2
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
        val result = K4.a_2.a(service).c(request)
        // A null drawable or one that is not a BitmapDrawable raises IllegalStateException; field
        // c is appended only when the result is an e_2.
        val bitmap = (result.a() as? BitmapDrawable)?.bitmap ?: error(
            "Bitmap drawable is null for $uri. ${(result as? e_2)?.c}",
        )
        return bitmap
    }
}
