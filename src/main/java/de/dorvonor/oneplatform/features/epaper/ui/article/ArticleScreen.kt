/*
 * Collects the view model's state and shows a pager only once it is Success, with a spinner for
 * every other state. The pager and the view model talk both ways: the page on screen goes up as
 * OnSetActiveArticle, and an index from eventsFlow scrolls the pager. The font panel sends
 * DecreaseFontSize or IncreaseFontSize, and the resulting scale from the state is applied to every
 * text style of a page. A tapped link in an article's HTML goes back to the view model as
 * OnLinkClick.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.ui4.Article2
import app.ui4.ArticlesViewModel
import app.ui4.DecreaseFontSize
import app.ui4.IncreaseFontSize
import app.ui4.OnLinkClick
import app.ui4.OnSetActiveArticle
import app.ui4.Success
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.distinctUntilChanged

/*
 * Source form of the article screen that ArticleFragment shows (ArticleScreen, whose compiled form
 * is not in the sources): the articles of the page or edition in a pager, opening at the chosen
 * one, each with its department, title, subline, author, date, first picture and HTML text at the
 * chosen text size; the font size panel (the toolbar's settings item) steps the size down or up.
 */

/** The article screen of [viewModel]'s state: a progress indicator until the articles are read. */
@Composable
fun ArticleScreen(viewModel: ArticlesViewModel) {
    // collectAsState recomposes this screen on every new state.
    val state by viewModel.stateFlow.collectAsState()
    when (val shown = state) {
        is Success -> ArticlePager(shown, viewModel)
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun ArticlePager(state: Success, viewModel: ArticlesViewModel) {
    val articles = state.articles
    // initialPage is used only when the state is first created; the count lambda is read again, so
    // the page count follows articles.size.
    val pagerState = rememberPagerState(initialPage = state.initialPage) { articles.size }
    // distinctUntilChanged keeps the same page from being sent twice, and getOrNull skips a page
    // index that the list no longer has.
    LaunchedEffect(pagerState) {
        // The article shown becomes the active one (toolbar bookmark, read-aloud).
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page -> articles.getOrNull(page)?.let { viewModel.sendEvent(OnSetActiveArticle(it)) } }
    }
    // Any index outside the article list is ignored, so the pager stays where it is.
    LaunchedEffect(pagerState) {
        // An article picked in the article list scrolls the pager to it.
        viewModel.eventsFlow.collect { index -> if (index in articles.indices) pagerState.animateScrollToPage(index) }
    }
    Column(Modifier.fillMaxSize()) {
        if (state.isFontSizeSettingOpen) {
            FontSizePanel(state) { event -> viewModel.sendEvent(event) }
        }
        // Pages are keyed by articleId, so a page keeps its scroll position when the list changes;
        // the keys must be unique.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { articles[it].articleId },
        ) { page ->
            ArticlePage(articles[page], state.fontSizeModel.scale) { uri -> viewModel.sendEvent(OnLinkClick(uri)) }
        }
    }
}

@Composable
private fun FontSizePanel(state: Success, onEvent: (app.ui4.DtaEffect) -> Unit) {
    val model = state.fontSizeModel
    Surface(tonalElevation = 2.dp) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // level counts from 0: at level 0 of 5 A- is disabled and the label reads "1 / 5".
            TextButton(onClick = { onEvent(DecreaseFontSize) }, enabled = model.level > 0) { Text("A-") }
            Text("${model.level + 1} / ${model.levelCount}", Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            // At level 4 of 5 (levelCount - 1) A+ is disabled and the label reads "5 / 5".
            TextButton(onClick = { onEvent(IncreaseFontSize) }, enabled = model.level < model.levelCount - 1) { Text("A+") }
        }
    }
}

@Composable
private fun ArticlePage(article: Article2, scale: Float, onLinkClick: (Uri) -> Unit) {
    val typography = MaterialTheme.typography
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // A blank field is skipped together with its spacer, so it leaves no gap.
        if (article.department.isNotBlank()) {
            Text(article.department, style = typography.labelLarge.scaled(scale))
            Spacer(Modifier.height(8.dp))
        }
        if (article.title.isNotBlank()) {
            Text(article.title, style = typography.headlineMedium.scaled(scale))
            Spacer(Modifier.height(8.dp))
        }
        if (article.subline.isNotBlank()) {
            Text(article.subline, style = typography.titleMedium.scaled(scale))
            Spacer(Modifier.height(8.dp))
        }
        // A null or empty pic skips both the image and its spacer; Coil loads the image
        // asynchronously.
        if (!article.pic.isNullOrEmpty()) {
            AsyncImage(
                model = article.pic,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            Spacer(Modifier.height(8.dp))
        }
        if (article.author.isNotBlank()) {
            Text(article.author, style = typography.bodyMedium.scaled(scale))
        }
        if (!article.publicationDate.isNullOrBlank()) {
            Text(article.publicationDate, style = typography.bodySmall.scaled(scale))
        }
        Spacer(Modifier.height(16.dp))
        // The body is parsed as HTML. Only Url link annotations are passed on, parsed into a Uri,
        // so the view model decides what a link opens; other link kinds do nothing here.
        Text(
            AnnotatedString.fromHtml(
                article.body,
                linkInteractionListener = { link ->
                    (link as? LinkAnnotation.Url)?.let { onLinkClick(Uri.parse(it.url)) }
                },
            ),
            style = typography.bodyLarge.scaled(scale),
        )
    }
}

/**
 * Scales the size and the line height alike, so spacing keeps its proportion: a 16.sp style at
 * scale 1.25 becomes 20.sp.
 */
private fun TextStyle.scaled(scale: Float): TextStyle = copy(fontSize = fontSize * scale, lineHeight = lineHeight * scale)
