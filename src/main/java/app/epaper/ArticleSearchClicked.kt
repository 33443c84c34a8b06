/*
 * Intent wrapping one search result item; toString prints it under the label ArticleClicked.
 */
package app.epaper

import app.content.ArticleSearchItem

data class ArticleSearchClicked(val searchItem: ArticleSearchItem) : EpaperIntent() {
    override fun toString(): String = "ArticleClicked(searchItem=$searchItem)"
}
