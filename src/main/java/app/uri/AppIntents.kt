package app.uri

import android.net.Uri

/**
 * Whether the link names an app to hand it to (a scheme other than the web's and the app's own),
 * so that a missing app is worth telling the user about.
 */
fun Uri.attachAppToIntent(): Boolean {
    val scheme = scheme?.lowercase() ?: return false
    return scheme != "http" && scheme != "https" && scheme != "app"
}
