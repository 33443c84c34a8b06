package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// The expanded player's buttons (StateCollector sets their click listeners on every new player
// state): play/pause and skipping back or forward within the episode, on the player view model's
// controller.

/** Pauses when the episode [isPlaying] (as shown when the listener was set), plays otherwise. */
fun PlayerSheet.onPlayPauseClicked(isPlaying: Boolean) {
    val viewModel = getPlayerViewModel()
    viewModel.viewModelScope.launch {
        if (isPlaying) viewModel.pause() else viewModel.resume()
    }
}

/** Skips back by the controller's seek-back increment. */
fun PlayerSheet.onPreviousClicked() {
    val viewModel = getPlayerViewModel()
    viewModel.viewModelScope.launch { viewModel.service.getController().seekBack() }
}

/** Skips forward by the controller's seek-forward increment. */
fun PlayerSheet.onNextClicked() {
    val viewModel = getPlayerViewModel()
    viewModel.viewModelScope.launch { viewModel.service.getController().seekForward() }
}
