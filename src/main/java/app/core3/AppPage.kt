package app.core3

/**
 * The site's pages that the app opens by name (AppUrlBuilder.buildUrl): [path] below the home URL
 * and the [fragment] (anchor) of the page, if any.
 */
enum class AppPage(val path: String, val fragment: String?) {
    /** The home page itself. */
    HOME("", null),

    /** The reader's personal page ("Meine Zeitung"). */
    MY_TENANT("meine-zeitung", null),
}
