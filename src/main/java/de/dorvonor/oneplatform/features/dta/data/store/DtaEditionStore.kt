package de.dorvonor.oneplatform.features.dta.data.store

import android.content.Context
import androidx.core.content.edit
import app.digital.onboarding.EditionSourceProvider
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The editions of the digital daily edition as last loaded and the one the reader chose, kept as
 * JSON ([SelectableEdition]'s serializer) in the app's preferences under "editions" and "edition",
 * so both outlive the process. No editions are known until a list has been saved.
 */
class DtaEditionStore(context: Context, private val json: Json) : EditionSourceProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val editionList = MutableStateFlow(
        preferences.getString(EDITIONS_KEY, null)
            ?.let { json.decodeFromString(ListSerializer(SelectableEdition.serializer()), it) }
            .orEmpty()
    )

    private val selected = MutableStateFlow(
        preferences.getString(EDITION_KEY, null)?.let { json.decodeFromString(SelectableEdition.serializer(), it) }
    )

    override val editions: Flow<List<SelectableEdition>> = editionList

    override val selectedEdition: Flow<SelectableEdition?> = selected

    /** Keeps [editions] as the list the reader can choose from. */
    fun saveEditions(editions: List<SelectableEdition>) {
        preferences.edit { putString(EDITIONS_KEY, json.encodeToString(ListSerializer(SelectableEdition.serializer()), editions)) }
        editionList.value = editions
    }

    override suspend fun select(edition: SelectableEdition) {
        preferences.edit { putString(EDITION_KEY, json.encodeToString(SelectableEdition.serializer(), edition)) }
        selected.value = edition
    }

    private companion object {
        const val PREFERENCES = "dta_editions"
        const val EDITIONS_KEY = "editions"
        const val EDITION_KEY = "edition"
    }
}
