@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.dorvonor.oneplatform.features.dta.data.store

import android.content.Context
import androidx.core.content.edit
import app.di.modules.EditionStore
import app.di.modules.SettingsProvider
import app.digital.onboarding.EditionSourceProvider
import app.dispatch.EditionMapper
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * The editions of the digital daily edition as last loaded, kept as JSON ([SelectableEdition]'s
 * serializer) in the app's preferences under "editions", so they outlive the process; no editions
 * are known until a list has been saved. The one the reader chose is the app's edition setting
 * ([SettingsProvider], which the archive calendar reads), saved through the app's [EditionStore].
 */
class DtaEditionStore(
    context: Context,
    private val json: Json,
    private val settings: SettingsProvider,
    private val editionStore: EditionStore,
) : EditionSourceProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val editionList = MutableStateFlow(
        preferences.getString(EDITIONS_KEY, null)
            ?.let { json.decodeFromString(ListSerializer(SelectableEdition.serializer()), it) }
            .orEmpty()
    )

    override val editions: Flow<List<SelectableEdition>> = editionList

    override val selectedEdition: Flow<SelectableEdition?> = settings.selectedEdition()

    /** Keeps [editions] as the list the reader can choose from. */
    fun saveEditions(editions: List<SelectableEdition>) {
        preferences.edit { putString(EDITIONS_KEY, json.encodeToString(ListSerializer(SelectableEdition.serializer()), editions)) }
        editionList.value = editions
    }

    /**
     * Loads the editions ([EditionMapper], on the repository of [editionStore]) while none are kept;
     * the first is the default edition while none is chosen. A failed load keeps none.
     */
    override suspend fun loadEditions() {
        if (editionList.value.isNotEmpty()) return
        val editions = runCatching { EditionMapper(editionStore.source)(Unit) }
            .onFailure { Timber.w(it, "Failed to get the edition list") }.getOrNull() ?: return
        saveEditions(editions)
        if (selectedEdition.first() == null) editions.firstOrNull()?.let { select(it) }
    }

    override suspend fun select(edition: SelectableEdition) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> editionStore.saveEdition(edition, continuation as ContinuationImpl) }
    }

    private companion object {
        const val PREFERENCES = "dta_editions"
        const val EDITIONS_KEY = "editions"
    }
}
