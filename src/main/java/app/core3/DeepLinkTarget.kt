package app.core3

/**
 * What a link's scheme ([path]) asks for: the app's own deep links (scheme "app", see DeepLinks;
 * DeepLinkRouter also maps "ln" here) or anything else, which opens as usual (DEFAULT).
 */
enum class DeepLinkTarget(val path: String?) {
    DEFAULT(null),
    DEEP_LINK("app"),
}

/** The name under which the web view clients compare DeepLinkRouter's answer. */
typealias LinkType = DeepLinkTarget
