/*
 * One page of an edition: its document id, download flag and page data.
 */
package epaper.pages

data class Page2(
    val pageDocId: Long,
    val isDownloaded: Boolean,
    val data: PageData,
) {
    override fun toString(): String = "Page(pageDocId=$pageDocId, isDownloaded=$isDownloaded, data=$data)"
}
