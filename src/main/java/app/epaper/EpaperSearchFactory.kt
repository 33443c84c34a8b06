/*
 * Zero-argument callback whose behaviour depends on type. Type 0 sends OpenEpaperEditionSelection
 * to the view model and returns Unit. Type 1 builds a SearchEpaperPagingSource for the current
 * edition. Any other value returns whatever reloadTrigger returns.
 */
package app.epaper

import androidx.lifecycle.viewModelScope
import app.epaper.data.SearchEpaperPagingSource
import kotlin.collections.setOf
import de.dorvonor.oneplatform.features.epaper.model.EditionDef

/**
 * Lambda class for EpaperSearchFactory.
 */
class EpaperSearchFactory(
    private val searchKind: EpaperViewModel2,
    private val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                searchKind.onIntent(OpenEpaperEditionSelection.INSTANCE)
                return Unit
            }
            1 -> {
                val value: EditionDef? = searchKind.editionState.value
                // With no edition selected the id falls back to 0, and the search set holds only
                // that one id.
                val id = value?.id ?: 0
                // The cast needs the title flow's current value to be a String.
                val name = searchKind.editionTitleFlow.value as String
                val allEditionIds = setOf(id)
                val vmScope = searchKind.viewModelScope
                val repository = searchKind.repository
                val store = repository.store
                val database = repository.database
                val api = repository.api
                return SearchEpaperPagingSource(name, allEditionIds, api, store, database, vmScope)
            }
            else -> {
                return searchKind.reloadTrigger.invoke()
            }
        }
    }
}
