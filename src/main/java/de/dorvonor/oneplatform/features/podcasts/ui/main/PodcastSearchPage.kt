/*
 * Builds the podcast tab's search. PodcastTabPager keeps the query both in Compose state and in
 * the tab's view model, and moves a two-page pager. PodcastSearchResults fills the results page
 * from two search view models' paging flows. The two functions never call each other: the caller
 * passes the results as a slot, and they meet only through the query flow that each query change
 * refreshes.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import app.beltatec.ItemClickedEvent
import app.beltatec.RetrySearchEvent
import app.podcast.search.PlayPauseClicked
import app.podcast.search.RetryClicked
import app.podcast.search.model.PodcastListItem
import app.podcasts.model.BeltaTecItem
import app.podcasts.ui.SearchResultsContent
import de.dorvonor.oneplatform.R
import kotlinx.coroutines.launch
import podcast.main.PagerInitCollector
import podcast.main.PagerScrollCollector
import podcast.main.PodcastRefreshCollector
import app.beltatec.BeltaTecViewModel as PodcastSearchViewModel
import app.podcast.search.BeltaTecViewModel as EpisodeSearchViewModel

/**
 * The podcast tab, in place of the compiled-form pager (PagerLambda): the search field over two
 * pages, the overview ([overview], page 0) and the search results ([PodcastSearchResults], page 1).
 * Each change of the query goes to the tab's query flow (PodcastRefreshCollector), which both
 * searches read; a query moves the pager to the results (PagerScrollCollector), an empty one back
 * to the overview (PagerInitCollector).
 */
@Composable
fun PodcastTabPager(viewModel: PodcastMainViewModel, overview: @Composable () -> Unit, results: @Composable () -> Unit) {
    // Page 0 holds the overview and page 1 the results; the count never changes.
    val pager = rememberPagerState { 2 }
    // Jobs launched from this scope are cancelled when the pager leaves the composition.
    val scope = rememberCoroutineScope()
    // The field starts from the view model's query, so coming back to the tab shows the last
    // search; after that, search keeps both copies equal.
    var query by remember { mutableStateOf(viewModel.query) }
    // Updates the field first, then the view model, then starts two coroutines that run
    // independently: a refresh of the query flow and a pager move. Typing "a" refreshes the
    // results and scrolls to them; clearing to "" refreshes and returns to the overview.
    val search = { text: String ->
        query = text
        viewModel.query = text
        scope.launch { PodcastRefreshCollector(viewModel, text)(this) }
        scope.launch { (if (text.isEmpty()) PagerInitCollector(pager) else PagerScrollCollector(pager))(this) }
    }
    Column(Modifier.fillMaxSize()) {
        // Every edit goes through search, so the field, the view model and the pager stay in step.
        OutlinedTextField(
            value = query,
            onValueChange = { search(it) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text(stringResource(R.string.podcast_search_hint)) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    // Shown only for a non-empty query; clearing also sends the pager back to the
                    // overview.
                    IconButton(onClick = { search("") }) { Icon(Icons.Default.Close, stringResource(R.string.podcast_search_clear)) }
                }
            },
            singleLine = true,
        )
        // Swiping is off, so only the query moves the pages. Each page composes its slot only when
        // the pager lays it out.
        HorizontalPager(pager, Modifier.fillMaxSize(), userScrollEnabled = false) { page ->
            if (page == 0) overview() else results()
        }
    }
}

/**
 * The search results: the podcasts found (a tap opens the podcast) and the episodes found (a tap
 * opens the episode through [onEpisodeClick], its play button plays or pauses it), each under its
 * hit count, as SearchResultsContent lays them out.
 */
@Composable
internal fun PodcastSearchResults(
    podcastSearch: PodcastSearchViewModel,
    episodeSearch: EpisodeSearchViewModel,
    onEpisodeClick: (PodcastListItem) -> Unit,
) {
    // The podcast and episode results are separate paged flows, and each loads its pages
    // independently as the list scrolls.
    val podcasts = podcastSearch.searchResults.collectAsLazyPagingItems()
    val episodes = episodeSearch.searchStore.collectAsLazyPagingItems()
    // Their totalHits supply each section's hit count.
    val podcastHits by podcastSearch.stateFlow.collectAsState()
    val episodeHits by episodeSearch.stateFlow.collectAsState()
    // SearchResultsContent returns a function that adds its items to this LazyListScope, so both
    // result sections share one scrolling list, with podcasts first.
    LazyColumn(Modifier.fillMaxSize()) {
        // The row lambda takes Any, so each found item is cast to BeltaTecItem; an item of another
        // type would throw ClassCastException. A retry sends RetrySearchEvent to the podcast
        // search.
        SearchResultsContent(podcasts, { podcastSearch.onEvent(RetrySearchEvent) }, R.string.podcast_search_podcasts, { found: Any ->
            val podcast = found as BeltaTecItem
            // A tap sends ItemClickedEvent; what follows is left to the podcast search view model.
            Text(
                podcast.title,
                Modifier.fillMaxWidth().clickable { podcastSearch.onEvent(ItemClickedEvent(podcast)) }.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )
        }, podcastHits.totalHits)(this)
        // Episode rows receive PodcastListItem directly, with no cast; a retry sends RetryClicked
        // to the episode search.
        SearchResultsContent(episodes, { episodeSearch.onEvent(RetryClicked) }, R.string.podcast_search_episodes, { item: PodcastListItem ->
            Row(
                Modifier.fillMaxWidth().clickable { onEpisodeClick(item) }.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the titles the width that is left over, so the play button
                // keeps its size at the row's end.
                Column(Modifier.weight(1f)) {
                    // The podcast's title sits above the episode's title.
                    Text(item.item.title, style = MaterialTheme.typography.labelMedium)
                    Text(item.episode.title, style = MaterialTheme.typography.titleSmall)
                }
                // The button has its own click handler, so a press toggles playback through
                // PlayPauseClicked instead of opening the episode.
                IconButton(onClick = { episodeSearch.onEvent(PlayPauseClicked(item)) }) {
                    // The icon follows item.isPlaying: pause while playing, play otherwise. It
                    // changes only when the list holds an updated item.
                    Icon(
                        painterResource(if (item.isPlaying) R.drawable.ic_pause_button_24 else R.drawable.ic_play_button_24),
                        contentDescription = stringResource(R.string.podcast_player_play_pause),
                    )
                }
            }
        }, episodeHits.totalHits)(this)
    }
}
