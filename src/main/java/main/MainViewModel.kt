package main

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The view model shared by the main screen (one instance in Koin): holds the mode the podcast
 * player sheet was last put in, as the sheet's clicks and slides set it.
 */
class MainViewModel : ViewModel() {

    private val _playerMode = MutableStateFlow<PlayerMode?>(null)

    /** The last mode set, null until the sheet sets one. */
    val playerMode: StateFlow<PlayerMode?> = _playerMode.asStateFlow()

    fun setPlayerMode(mode: PlayerMode) {
        _playerMode.value = mode
    }
}
