package de.dorvonor.oneplatform.features.main.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.dorvonor.oneplatform.features.homeregion.model.Region
import notes.DataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Backs the fallback start screen (StartFragment): a tap on its open button asks for the start
 * web page once; the fragment navigates on each event it receives from [openStart]. It also shows
 * the stored home region ([state], from HomeRegionSettings; null while none is stored).
 */
class StartViewModel(homeRegion: DataSource) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    val state: Flow<Region?> = homeRegion.observeData() as Flow<Region?>

    private val openStartEvents = Channel<Unit>(Channel.BUFFERED)

    /** One event per tap; each is delivered to one collector only. */
    val openStart: Flow<Unit> = openStartEvents.receiveAsFlow()

    fun onOpenClicked() {
        viewModelScope.launch { openStartEvents.send(Unit) }
    }
}
