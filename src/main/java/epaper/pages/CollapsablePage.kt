/*
 * Groups one page's articles under its department for a collapsible list entry.
 */
package epaper.pages

data class CollapsablePage(
    val pageDocId: Long,
    val department: String,
    val articles: ArrayList<PageArticle>
)
