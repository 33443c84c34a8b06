package epaper.pages

import android.net.Uri

/**
 * The navigation a tap on a page box leads to, built as the pages screen's overview events that
 * EffectHandler turns into navigation: a web view for permitted hosts, a custom tab for other
 * links, or the article.
 */
object NavAction {
    fun OpenWebView(title: String, url: String): OverviewEvent = epaper.pages.OpenWebView(title, url)

    fun OpenCustomTab(uri: Uri): OverviewEvent = epaper.pages.OpenCustomTab(uri)

    fun OpenArticleEvent(articleId: Long): OverviewEvent = epaper.pages.OpenArticleEvent(articleId)
}
