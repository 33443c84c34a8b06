package app.core3

import android.net.Uri

/**
 * Every link uses the scheme "app", and the authority picks the action.
 */
object DeepLinks {
    /**
     * Create an app purchase deep link with the given query parameters:
     *
     * ```
     * app://purchase?productId=12345&offerId=ABCDE&initialPage=1&isDigitalOnly=false&isUpgrade=false
     * ```
     */
    fun buildPurchaseUri(
        productId: String? = null,
        offerId: String? = null,
        initialPage: DtaLinkType,
        isDigitalOnly: Boolean = false,
        isUpgrade: Boolean = false
    ): Uri = Uri.Builder()
        .scheme("app")
        .authority("purchase")
        .apply {
            // Query parameters are appended in a fixed order: productId, offerId, initialPage,
            // isDigitalOnly, isUpgrade.
            PurchaseParams(
                DeepLinks,
                productId,
                offerId,
                initialPage,
                isDigitalOnly,
                isUpgrade
            )
                .invoke(this)
        }
        .build()

    /**
     * Build deep link URI to open a specified page in app.
     */
    fun buildContentUri(contentLink: String, showMenuButtons: Boolean?): Uri {
        // appendQueryParameter encodes contentLink, so a full URL containing "?" or "&" stays a
        // single value.
        return Uri.Builder()
            .scheme("app")
            .authority("content")
            .also { uri ->
                uri.appendQueryParameter("url", contentLink)
                // A null value leaves the parameter out, so the receiver sees no value rather than
                // false.
                showMenuButtons?.also { uri.appendQueryParameter("showMenuButtons", it.toString()) }
            }
            .build()
    }

    /**
     * Build deep link URI to open play store.
     */
    internal fun buildOpenPlayStoreUri(packageName: String): Uri =
        Uri.Builder()
            .scheme("app")
            .authority("openPlayStore")
            .also { uri ->
                uri.appendQueryParameter("packageName", packageName)
            }
            .build()

    internal fun buildAppUri(authority: String) =
        Uri.Builder()
            .scheme("app")
            .authority(authority)
            .build()

    /** Opens the question whether to get push for the home region [homeRegion] just picked. */
    fun settingsSelectHomeRegionAskPush(homeRegion: String, regionUrl: String): Uri =
        Uri.Builder()
            .scheme("app")
            .authority("settingsSelectHomeRegionAskPush")
            .appendQueryParameter("selectedRegionName", homeRegion)
            .appendQueryParameter("selectedRegionUrl", regionUrl)
            .build()
}
