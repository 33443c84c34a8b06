/*
 * Loads a bitmap for the artwork URL on the IO dispatcher, stores it on the holder even when null,
 * then republishes the session through updateSession.
 */
package app.mediasession

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ArtworkLoader2(
    holder: MediaSessionHolder,
    artworkUrl: String,
) {
    val bm: Bitmap? = withContext(Dispatchers.IO) {
        (ArtworkLoader(artworkUrl, null) as suspend CoroutineScope.() -> Bitmap?).invoke(this)
    }
    holder.artwork = bm
    updateSession(holder)
}
