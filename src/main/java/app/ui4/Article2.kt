/*
 * Immutable record of one article as the article screen shows it: ids, text fields, an optional
 * date and picture, optional audio references and the bookmark flag that the view model reads when
 * toggling bookmarks.
 */
package app.ui4

data class Article2(
    val articleId: Long,
    val pageDocId: Long,
    val title: String,
    val headline: String,
    val body: String,
    val department: String,
    val subline: String,
    val author: String,
    val publicationDate: String?,
    val pic: String?,
    val picCount: Int,
    val audioProjectId: Int?,
    val audioContentId: Long?,
    val isBookmarked: Boolean
) {
    /**
     * Written by hand so the text reads Article instead of Article2; every field, the full body
     * included, is printed.
     */
    override fun toString(): String {
        return "Article(articleId=$articleId, pageDocId=$pageDocId, title=$title, headline=$headline, " +
                "body=$body, department=$department, subline=$subline, author=$author, " +
                "publicationDate=$publicationDate, pic=$pic, picCount=$picCount, " +
                "audioProjectId=$audioProjectId, audioContentId=$audioContentId, isBookmarked=$isBookmarked)"
    }
}
