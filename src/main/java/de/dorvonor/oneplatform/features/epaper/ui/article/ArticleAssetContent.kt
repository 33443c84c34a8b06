/*
 * Shows the pictures of one article from ArticleAssetViewModel's assets flow in a horizontal
 * pager, one picture per page, each with its caption and author, on a black background. A spinner
 * stands in while the assets are still null.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The article's pictures full screen on black, one per page, each with its caption and author
 * below; a spinner until they are loaded.
 */
@Composable
fun ArticleAssetContent(viewModel: ArticleAssetViewModel) {
    // Null until the view model has loaded the assets; each new value recomposes the screen.
    val assets by viewModel.assets.collectAsState()
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // A local copy, because a delegated property cannot be smart cast to non-null.
        val items = assets
        if (items == null) {
            CircularProgressIndicator()
            // Ends the Box content here, so no pager is built while loading.
            return@Box
        }
        // An empty list gives zero pages, which leaves only the black background.
        val pagerState = rememberPagerState(pageCount = { items.size })
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val item = items[page]
            Column(modifier = Modifier.fillMaxSize()) {
                // The image's weight(1f) gives it the height left over after the caption text.
                AsyncImage(
                    model = item.path,
                    contentDescription = item.title.ifEmpty { item.caption },
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                )
                // Blank parts are dropped. A caption "Harbour" with author "Smith" gives "Harbour
                // – Smith"; with a blank author it gives "Harbour"; with both blank the text is
                // empty and no Text is shown.
                val text = listOf(item.caption, item.author).filter { it.isNotBlank() }.joinToString(" – ")
                if (text.isNotEmpty()) {
                    Text(text = text, color = Color.White, modifier = Modifier.padding(16.dp))
                }
            }
        }
    }
}
