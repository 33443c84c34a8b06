package app.effects

import android.net.Uri
import app.ui4.OpenArticleListEffect
import app.ui4.OpenCustomTab
import app.ui4.OpenInternalLink

/**
 * Builds the article screen's one-off effect of [kind] for BaseStateViewModel.setState: kind 7
 * opens the list of the edition's articles.
 */
class EventProcessor(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        7 -> OpenArticleListEffect
        else -> throw IllegalArgumentException("Unknown effect kind $kind")
    }
}

/**
 * Builds the effect that opens the tapped link [uri]: kind 5 inside the app (a permitted host),
 * kind 6 in a custom tab.
 */
class LinkHandler(private val uri: Uri, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> OpenInternalLink(uri)
        6 -> OpenCustomTab(uri)
        else -> throw IllegalArgumentException("Unknown link kind $kind")
    }
}
