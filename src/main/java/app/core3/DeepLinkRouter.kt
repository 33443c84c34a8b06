/*
 * Maps a deep-link path to a DeepLinkTarget; a null, blank or unmatched path gives DEFAULT.
 */
package app.core3

object DeepLinkRouter {

    fun resolve(path: String?): DeepLinkTarget {
        return when {
            path == "ln" -> DeepLinkTarget.DEEP_LINK
            path.isNullOrBlank() -> DeepLinkTarget.DEFAULT
            else -> DeepLinkTarget.entries.firstOrNull { it.path == path } ?: DeepLinkTarget.DEFAULT
        }
    }
}
