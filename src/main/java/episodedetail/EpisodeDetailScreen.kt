/*
 * Shows the episode detail sheet by collecting the view model's state flow and recomposing
 * whenever it changes. User input goes back only through viewModel.onEvent: dragging the slider
 * sends a SeekEvent in milliseconds, and tapping the button sends PlayEpisodeEvent. Any state the
 * view model produces in response comes back through the same flow and redraws the sheet.
 */
package episodedetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.podcast.detail.EpisodeDetailState
import app.podcast.detail.EpisodeDetailViewModel
import app.podcast.detail.PlayEpisodeEvent
import app.podcast.detail.SeekEvent
import de.dorvonor.oneplatform.R

/**
 * The episode detail sheet's content, in place of the compiled-form one: the episode's title,
 * its publication date and description, its progress (a slider that seeks) and the play/pause
 * button, a progress indicator while the player loads it.
 */
@Composable
internal fun EpisodeDetailScreen(viewModel: EpisodeDetailViewModel) {
    val state by viewModel.stateFlow.collectAsState()
    // The flow must hold an EpisodeDetailState, because any other value makes this cast throw.
    val detail = state as EpisodeDetailState
    val episode = detail.episode
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(viewModel.podcastItem.title, style = MaterialTheme.typography.labelLarge)
        Text(episode.title, style = MaterialTheme.typography.titleLarge)
        episode.pubDate?.let {
            Text(stringResource(R.string.open_podcast_published_label, it.toLocalDate().toString()), style = MaterialTheme.typography.bodySmall)
        }
        episode.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        // Negative durations are clamped to zero, and a zero duration pins the slider at 0 instead
        // of dividing by zero.
        val duration = detail.duration.inWholeMilliseconds.coerceAtLeast(0)
        // The slider works in fractions of the duration. For example, at 30 000 ms of 120 000 ms
        // it shows 0.25, and dragging it to 0.5 sends SeekEvent(60 000).
        Slider(
            value = if (duration == 0L) 0f else detail.position.inWholeMilliseconds.toFloat() / duration,
            onValueChange = { viewModel.onEvent(SeekEvent((it * duration).toLong())) },
            modifier = Modifier.fillMaxWidth(),
        )
        // While loading, the spinner takes the button's place, so play cannot be tapped.
        if (detail.isLoading) {
            CircularProgressIndicator()
        } else {
            IconButton(onClick = { viewModel.onEvent(PlayEpisodeEvent) }) {
                // The icon follows isPlaying, but the same PlayEpisodeEvent is sent in both
                // states.
                Icon(
                    painterResource(if (detail.isPlaying) R.drawable.ic_pause_button_24 else R.drawable.ic_play_button_24),
                    contentDescription = stringResource(R.string.podcast_player_play_pause),
                )
            }
        }
    }
}
