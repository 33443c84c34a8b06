/*
 * Collects helpers for image loading: closing streams, finding MIME types from URIs, attaching one
 * request tracker per ImageView, detecting asset URIs and turning size bounds into pixel limits.
 */
package app.util3

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.imageview.ImageViewRequestTracker
import app.util.UiHelper
import size.BoundType
import size.PixelDimension
import java.io.Closeable
import vg.r_2

object ImageUtils {
    val hardwareConfig: Bitmap.Config = Bitmap.Config.HARDWARE

    val allowedConfigs: Array<Bitmap.Config> =
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

    val headerNames = r_2(
        ArrayList<String>(20).toTypedArray()
    )

    /**
     * Rethrows runtime exceptions and drops checked ones such as IOException.
     */
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // Do nothing.
        }
    }

    fun getMimeType(map: MimeTypeMap, uri: String?): String? {
        if (uri == null || uri.isBlank()) {
            return null
        }
        // Removes the fragment, then the query: "a/photo.png?x=1#top" becomes "a/photo.png".
        val path = uri.substringBeforeLast('#').substringBeforeLast('?')
        // Takes the text after the last dot of the last segment, giving "png" here. A name without
        // a dot gives an empty extension.
        val name = path.substringAfterLast('/', path).substringAfterLast('.', "")
        return map.getMimeTypeFromExtension(name)
    }

    fun getOrCreateAttacher(view: ImageView): ImageViewRequestTracker {
        val tracker = view.getTag(2131362009) as? ImageViewRequestTracker
        // Checks the tag again under a lock on the view, so concurrent callers share a single
        // tracker. The new tracker listens for attach changes and is stored under the same tag
        // key.
        return tracker ?: synchronized(view) {
            view.getTag(2131362009) as? ImageViewRequestTracker
                ?: ImageViewRequestTracker(view).apply {
                    view.addOnAttachStateChangeListener(this)
                    view.setTag(2131362009, this)
                }
        }
    }

    fun isAndroidAssetUri(uri: Uri): Boolean =
        uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"

    fun getBoundSize(bound: UiHelper, boundType: BoundType): Int {
        return when (bound) {
            is PixelDimension -> bound.px
            else -> when (boundType.ordinal) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
