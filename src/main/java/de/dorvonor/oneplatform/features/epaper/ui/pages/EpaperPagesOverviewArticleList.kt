package de.dorvonor.oneplatform.features.epaper.ui.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.core4.BaseStateViewModel
import epaper.download.BookmarkQueries
import epaper.download.BookmarkedArticleQuery
import epaper.pages.CollapsablePage
import epaper.pages.EpaperPagesOverviewArticleListArgs
import epaper.pages.PageArticle
import epaper.pages.observePagesWithArticles
import java.time.LocalDate
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The article list of an edition: its date and its pages with their articles, null until they are read. */
data class EpaperPagesOverviewArticleListState(
    val editionDate: LocalDate,
    val pages: List<CollapsablePage>?,
)

/** What the reader does in the article list. */
sealed class EpaperPagesOverviewArticleListEvent {
    /** Picks the page [pageDocId] (its heading); the screen underneath moves to it. */
    data class PageSelected(val pageDocId: EpaperPageId) : EpaperPagesOverviewArticleListEvent()

    /** Picks the article [articleId] on the page [pageDocId]. */
    data class ArticleSelected(val pageDocId: EpaperPageId, val articleId: Long) : EpaperPagesOverviewArticleListEvent()

    /** Bookmarks [article], or takes its bookmark away. */
    data class BookmarkToggled(val article: PageArticle) : EpaperPagesOverviewArticleListEvent()
}

/** One-off effects of the article list that its fragment carries out. */
sealed class EpaperPagesOverviewArticleListEffect {
    /** Hands the picked page back to the screen underneath and closes the list. */
    data class PagePicked(val pageDocId: EpaperPageId) : EpaperPagesOverviewArticleListEffect()

    /**
     * Opens the picked article: from the pages screen ([navigateDirectToArticle]) the article
     * screen opens at it, from the article screen its pager moves to it.
     */
    data class ArticlePicked(
        val pageDocId: EpaperPageId,
        val articleId: Long,
        val navigateDirectToArticle: Boolean,
    ) : EpaperPagesOverviewArticleListEffect()
}

/**
 * The article list of the edition of [args] (as PagesOverviewViewModel reads it): the edition's
 * pages in page order with the articles on each and whether they are bookmarked. A bookmark is
 * flipped through the bookmark query on the repository's scope, as the article screen does.
 */
class EpaperPagesOverviewArticleListViewModel(
    private val args: EpaperPagesOverviewArticleListArgs,
    queries: BookmarkQueries,
    private val bookmarks: BookmarkedArticleQuery,
) : BaseStateViewModel<EpaperPagesOverviewArticleListState, EpaperPagesOverviewArticleListEvent>(
    EpaperPagesOverviewArticleListState(args.editionDate, null),
) {
    init {
        observePagesWithArticles(queries.database.database, args.editionId)
            .onEach { pages -> setState { copy(pages = pages) } }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: EpaperPagesOverviewArticleListEvent) {
        when (event) {
            is EpaperPagesOverviewArticleListEvent.PageSelected ->
                sendEffect { EpaperPagesOverviewArticleListEffect.PagePicked(event.pageDocId) }
            is EpaperPagesOverviewArticleListEvent.ArticleSelected ->
                sendEffect {
                    EpaperPagesOverviewArticleListEffect.ArticlePicked(event.pageDocId, event.articleId, args.navigateDirectToArticle)
                }
            is EpaperPagesOverviewArticleListEvent.BookmarkToggled -> bookmarks.setBookmark(event.article.articleId)
        }
    }
}

/**
 * The article list sheet, the source form of what OverviewArticleListContent draws in compiled
 * form: the edition's date over its pages, each its department (a tap picks the page) and the
 * titles of its articles (a tap opens the article) with a bookmark toggle.
 */
@Composable
fun EpaperPagesOverviewArticleListContent(
    viewModelState: StateFlow<EpaperPagesOverviewArticleListState>,
    onEvent: (EpaperPagesOverviewArticleListEvent) -> Unit,
) {
    val state by viewModelState.collectAsStateWithLifecycle()
    LazyColumn(contentPadding = PaddingValues(16.dp)) {
        item {
            Text(
                state.editionDate.format(editionDateFormat),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )
        }
        items(state.pages.orEmpty(), key = { it.pageDocId }) { page ->
            Column(Modifier.fillMaxWidth()) {
                Text(
                    page.department,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onEvent(EpaperPagesOverviewArticleListEvent.PageSelected(page.pageDocId)) }
                        .padding(vertical = 12.dp),
                    style = MaterialTheme.typography.titleSmall,
                )
                page.articles.forEach { article ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            article.title,
                            modifier = Modifier
                                .weight(1f)
                                .clickable {
                                    onEvent(EpaperPagesOverviewArticleListEvent.ArticleSelected(page.pageDocId, article.articleId))
                                }
                                .padding(vertical = 8.dp),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        IconButton(onClick = { onEvent(EpaperPagesOverviewArticleListEvent.BookmarkToggled(article)) }) {
                            Icon(
                                if (article.isBookmarked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                contentDescription = null,
                            )
                        }
                    }
                }
                HorizontalDivider()
            }
        }
    }
}
