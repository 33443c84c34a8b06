/*
 * A search hit for one article: its ids, department, text, snippet, ranking score and an optional
 * asset path.
 */
package epaper.pages

data class Article2(
    val articleId: Long,
    val pageId: Long,
    val department: String,
    val title: String,
    val body: String,
    val snippet: String,
    val score: Double,
    val assetPath: String?,
) {
    /**
     * The printed name is Article, not Article2.
     */
    override fun toString(): String =
        "Article(articleId=$articleId, pageId=$pageId, department=$department, title=$title, body=$body, " +
            "snippet=$snippet, score=$score, assetPath=$assetPath)"
}
