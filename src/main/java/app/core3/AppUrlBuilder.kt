package app.core3

import android.net.Uri
import app.buildinfo.HomeUrls

/**
 * Building URIs to web pages based on the configured home URL and [AppPage.path] & [AppPage.fragment].
 */
class AppUrlBuilder(appBuildConfig: HomeUrls) {
    /**
     * The base URI is parsed once per instance.
     */
    private val baseUri = Uri.parse(appBuildConfig.homeUrl.toString())

    fun buildUrl(appPage: AppPage): String {
        // appendEncodedPath does not encode the path again, so page paths must already be encoded.
        return baseUri.buildUpon()
            .appendEncodedPath(
                when (appPage) {
                    // A non-empty path gets a trailing slash, for example "abo" becomes "abo/". An
                    // empty path leaves the base path unchanged.
                    AppPage.MY_TENANT -> {
                        "meine-zeitung"
                    }

                    else -> appPage.path
                }.run {
                    // Ensure the path ends with "/".
                    if (this.isNotEmpty() && this.last() != '/') "$this/" else this
                }
            )
            .fragment(appPage.fragment)
            .build().toString()
    }
}
