package de.dorvonor.oneplatform.features.epaper.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import epaper.download.PreferenceObserver
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.stateIn

/**
 * The reader's e-paper settings as the edition screen uses them: the edition definition picked
 * (as [PreferenceObserver] reads it from the stored settings; null while no definitions are
 * stored), followed for as long as the screen's ViewModelStore lives.
 */
class EpaperUserRepository(private val preferenceObserver: PreferenceObserver) : ViewModel() {

    /** The picked edition definition; null until the stored settings have been read. */
    val activeEditionDefFlow: StateFlow<EditionDef?> =
        preferenceObserver.observeSetting().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The picked edition definition at the moment of reading. */
    val activeEditionDef: EditionDef?
        get() = activeEditionDefFlow.value

    /** Stores [editionDef] as the picked definition. */
    fun selectEditionDef(editionDef: EditionDef) {
        preferenceObserver.selectEditionDef(editionDef)
    }

    /**
     * Calls [action] with each change of the picked definition after the current one, until the
     * caller's scope is cancelled.
     */
    suspend fun collectSuspend(action: suspend (EditionDef?) -> Unit) {
        activeEditionDefFlow.drop(1).collect { action(it) }
    }
}
