package links

import android.net.Uri

/** Query parameters through which a page link hands the visitor on to another address. */
private val redirectParameters = listOf("redirect", "redirect_uri", "redirectUrl", "url", "target", "dest", "destination")

/**
 * True when this link only passes through its own host on the way to another one: one of its
 * redirect parameters holds an absolute http(s) address on a different host. Such a link must not
 * count as one of the site's own pages.
 */
val Uri.isOutsideRedirection: Boolean
    get() {
        if (isOpaque) return false
        val ownHost = host ?: return false
        return redirectParameters.any { name ->
            val target = runCatching { getQueryParameter(name) }.getOrNull() ?: return@any false
            val targetUri = Uri.parse(target)
            val scheme = targetUri.scheme?.lowercase()
            (scheme == "http" || scheme == "https") &&
                targetUri.host != null && !targetUri.host.equals(ownHost, ignoreCase = true)
        }
    }
