/*
 * Draws one article page of the pager from a Success state. It wraps BookDetails in a full-size
 * Box and binds the page change callback to that page's article.
 */
package app.ui4

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import style.PageStyle

private class ArticlePagerPage(
  private val state: Success,
  private val pageStyle: PageStyle,
  private val pagerState: PagerState,
  private val topPadding: Float,
  private val onPageChange: (Article2?) -> Unit,
  private val onLinkClick: (Uri) -> Unit
) {

  @Composable
  fun PagerScope.renderPage(page: Int) {
    val article = state.articles[page]
    Box(modifier = Modifier.fillMaxSize()) {
      // The neighbour flags come from the index: with 3 articles, page 0 has no previous page and
      // page 2 has no next page.
      BookDetails(
        pageStyle = pageStyle,
        article = article,
        pagerState = pagerState,
        topPadding = topPadding,
        onPageChange = { onPageChange(article) },
        onLinkClick = onLinkClick,
        hasPreviousPage = page > 0,
        hasNextPage = page < state.articles.size - 1,
        null
      )
    }
  }

}
