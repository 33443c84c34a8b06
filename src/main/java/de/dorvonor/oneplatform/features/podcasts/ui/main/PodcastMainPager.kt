/*
 * Renders the overview page as one lazy list fed by three state flows: the stored podcast
 * sections, the latest episodes and the player's state. Sections come first, each as a title row
 * followed by its podcasts, and the episodes follow after all sections. Any emission from one of
 * the flows recomposes the list.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.player.PodcastPlayerViewModel

/**
 * The podcast tab's overview page, in place of the compiled-form pager (PagerLambda's page 0):
 * each stored podcast list under its title with its podcasts (a tap opens the podcast through
 * [onPodcastClick]), then the latest episodes, the one the player holds marked as playing.
 */
@Composable
fun PodcastMainPager(
    podcastViewModel: PodcastViewModel,
    episodeViewModel: EpisodeViewModel,
    playerViewModel: PodcastPlayerViewModel,
    onPodcastClick: (PodcastItem) -> Unit,
) {
    // Both view-model flows start empty. The episode list stays empty until EpisodeViewModel.load
    // runs, and this function never calls it.
    val sections by podcastViewModel.stateFlow.collectAsState()
    val episodes by episodeViewModel.stateFlow.collectAsState()
    // May be null; then no episode counts as playing.
    val player by playerViewModel.stateFlow.collectAsState()
    LazyColumn(Modifier.fillMaxSize()) {
        // Sections appear in list order, each adding one title item and one item per podcast.
        sections.forEach { section ->
            item(key = "section-" + section.id) {
                Text(
                    section.title,
                    Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            // Keys must be unique within the LazyColumn, and the same podcast can sit in several
            // sections, so the section id is prefixed: podcast "p9" in sections "s1" and "s2"
            // gives "s1/p9" and "s2/p9". The "section-" and "episode-" prefixes keep the other
            // kinds of keys apart.
            items(section.items, key = { section.id + "/" + it.id }) { podcast ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onPodcastClick(podcast) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    Text(podcast.title, style = MaterialTheme.typography.titleMedium)
                    // An empty description leaves only the title; longer ones are cut to two
                    // lines.
                    if (podcast.description.isNotEmpty()) {
                        Text(podcast.description, style = MaterialTheme.typography.bodySmall, maxLines = 2)
                    }
                }
            }
        }
        // Episode keys stay unique because EpisodeViewModel drops duplicates by episode id; the
        // order is newest first.
        items(episodes, key = { "episode-" + it.episode.episodeId }) { latest ->
            val playing = player?.episodeId == latest.episode.episodeId && player?.isPlaying == true
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { onPodcastClick(latest.podcast) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Text(latest.podcast.title, style = MaterialTheme.typography.labelMedium)
                // Marked only when the player holds this episode and is playing it; a held but
                // paused episode keeps the normal style.
                Text(
                    latest.episode.title,
                    style = if (playing) MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.primary)
                    else MaterialTheme.typography.titleSmall,
                )
            }
        }
    }
}
