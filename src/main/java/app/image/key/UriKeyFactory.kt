package app.image.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.imageview.ImageViewHost

class UriKeyFactory : KeyFactory {
    override fun createKey(data: Any, host: ImageViewHost): String {
        // Non-Uri data throws ClassCastException here. Every other scheme keys on the URI string
        // alone, ignoring the night mode.
        val uri = data as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs resolve differently in night mode, so the night mode is part of the key
            uri.toString() + '-' + (host.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            uri.toString()
        }
    }
}
