package de.dorvonor.oneplatform.features.epaper.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.errors.AdaptiveErrorView
import app.style.ButtonStyle
import app.epaper.DownloadEditionEvent
import app.core.EpaperNavigationEvent
import app.epaper.EpaperViewModel
import de.dorvonor.oneplatform.R
import java.time.format.DateTimeFormatter
import kotlinx.datetime.toJavaLocalDate
import timber.log.Timber

private val issueDateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/**
 * The E-Paper tab: the picked edition definition over the grid of its recent issues (the view
 * model's paged issue list, as EditionGridContent lays it out), each issue with its date and,
 * while it is not downloaded, a button that queues its download; a downloaded issue opens its
 * pages, and a failed load offers a reload. The picked definition opens the edition picker
 * ([NavigationEvent.SelectEdition] through [navigator]).
 */
@Composable
fun EpaperContent(viewModel: EpaperViewModel, settingsRepository: EpaperUserRepository, navigator: Navigator) {
    val definition by settingsRepository.activeEditionDefFlow.collectAsStateWithLifecycle()
    val issues = viewModel.editions.collectAsLazyPagingItems()
    LazyVerticalGrid(
        columns = GridCells.Adaptive(140.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        definition?.let { picked ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column(Modifier.fillMaxWidth().clickable { navigator.navigate(NavigationEvent.SelectEdition) }) {
                    Text(picked.newspaperName, style = MaterialTheme.typography.labelLarge)
                    Text(picked.editionName, style = MaterialTheme.typography.titleLarge)
                }
            }
        }
        // A failed refresh of the issues shows an error item whose reload retries it, as the
        // compiled form's EditionGridContent does (ComposableContent kind 8).
        (issues.loadState.refresh as? LoadState.Error)?.let { failed ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                Timber.e(failed.error, "Error refreshing editions")
                AdaptiveErrorView(ButtonStyle.Error) { issues.retry() }
            }
        }
        items(issues.itemCount) { index ->
            val issue = issues[index] ?: return@items
            // A downloaded issue opens its pages at the page last visited: the navigator's
            // NavigateToEditionRequest, which EpaperFragment's NavigationCollector carries out.
            Card(
                onClick = { navigator.navigate(EpaperNavigationEvent.NavigateToEditionRequest(issue)) },
                modifier = Modifier.fillMaxWidth(),
                enabled = issue.isDownloaded,
            ) {
                Column(Modifier.padding(12.dp)) {
                    Text(issue.publicationDate.toJavaLocalDate().format(issueDateFormat))
                    if (!issue.isDownloaded) {
                        TextButton(onClick = { viewModel.onEvent(DownloadEditionEvent(issue)) }) {
                            Text(stringResource(R.string.epaper_edition_download))
                        }
                    }
                }
            }
        }
    }
}
