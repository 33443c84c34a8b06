/*
 * Display data for one edition page thumbnail, built by PageThumbnailMapper.
 */
package epaper.pages

data class Page(
    val pageDocId: Long,
    val isDownloaded: Boolean,
    val department: String,
    val page: Int,
    val image: String,
    val aspectRatio: Float,
    val singleRow: Boolean,
    val isInlay: Boolean,
)
