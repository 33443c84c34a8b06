package app.core3

/**
 * The web pages of the home site that the app opens, each by its path under the home URL
 * ([AppUrlBuilder.buildUrl]) and an optional fragment. A path is already encoded; [AppUrlBuilder]
 * adds the trailing slash. An empty path is the home page itself.
 *
 * The paths follow the entry names (and the app's own deep-link names, "ticker" and "digital");
 * the site's real paths are not in the code, apart from "meine-zeitung" and the "abo" example.
 *
 * Callers name this type by the role they use it in (UrlKind, UrlType, UrlKey below).
 */
enum class AppPage(val path: String, val fragment: String? = null) {
    START(""),
    REGION("region"),
    TICKER("ticker"),
    NEWS_TICKER("newsticker"),
    PLUS("plus"),
    GAMES("spiele"),

    /** AppUrlBuilder builds this one on "meine-zeitung", whatever its path. */
    MY_TENANT("meine-zeitung"),
    DIGITAL("digital"),
    DIGITAL_LATEST("digital", "latest"),
    USER_DATA("nutzerdaten"),
    USER_WEB_SUBSCRIPTIONS("abo"),
}

/** The page kinds DtaViewModel builds its digital routes from. */
typealias UrlKind = AppPage

/** The page a start-up destination maps to (StartupTask). */
typealias UrlType = AppPage

/** The account pages SubscriptionViewModel builds its keys from. */
typealias UrlKey = AppPage
