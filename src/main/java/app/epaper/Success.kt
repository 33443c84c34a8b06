/*
 * Article-loading state carrying the loaded list of search result items.
 */
package app.epaper

import app.content.ArticleSearchItem
import kotlinx.collections.immutable.ImmutableList

data class Success(val articles: ImmutableList<ArticleSearchItem>) : ArticleLoadState()
