package app.epaper

import androidx.lifecycle.viewModelScope
import app.core4.BaseStateViewModel
import epaper.download.EditionPagesLoader
import epaper.download.PreferenceObserver
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import app.navigation.Navigator
import app.handlers.EventHandler
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class EpaperViewModel(
    editionPagesLoader: EditionPagesLoader,
    preferencesRepository: PreferenceObserver,
    private val navigator: Navigator
) : BaseStateViewModel<EpaperUiState, EpaperEvent>(EpaperInitialState) {

    /**
     * Stays null until a definition is picked; until then the list below loads the definitions
     * instead of pages.
     */
    val mutableState = MutableStateFlow<EditionDef?>(null)

    // Switches to the pages of the latest selected edition
    val editions = mutableState
        .flatMapLatest { selectedDef ->
            selectedDef?.let { editionPagesLoader.loadRecentPages(it) } ?: editionPagesLoader.loadDefinitions()
        }

    /**
     * The jobs live as long as viewModelScope and are cancelled with it.
     */
    init {
        viewModelScope.launch { PreferenceObserverJob(preferencesRepository, this@EpaperViewModel).run() }
        viewModelScope.launch { ObserveStateJob(this@EpaperViewModel).run() }
        // Each picked edition definition is downloaded every night (EventHandler kind 2).
        viewModelScope.launch { preferencesRepository.observeSetting().collect(EventHandler(2, navigator)) }
    }

    override fun handleEvent(event: EpaperEvent) {
        when (event) {
            is DownloadEditionEvent -> {
                with(event.ePaperEdition) {
                    // An edition that is already downloaded is not queued again, but state is
                    // still set below.
                    if (!isDownloaded) {
                        Timber.i("DownloadEdition with editionDefId $defId for date $publicationDate")
                        navigator.enqueueEditionDownload(defId, publicationDate, false)
                    }
                }

                setState { copy() }
            }

            EpaperRefresh -> {
                setState { copy() }
            }
        }
    }
}
