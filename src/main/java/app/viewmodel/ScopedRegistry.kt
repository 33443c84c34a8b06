package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

// -------------------------
// Internal components
// -------------------------

internal class ScopedRegistry(
    extrasProducer: (() -> org.koin.core.parameter.ParametersHolder?)?,
    private val extras: CreationExtras
) : org.koin.core.parameter.ParametersHolder(extrasProducer?.invoke()?.values?.toMutableList() ?: arrayListOf()) {

    /**
     * Requests for SavedStateHandle are served from the creation extras; any other class falls back to the parent
     * lookup.
     */
    override fun <T> getOrNull(modelClass: KClass<*>): T? = when (modelClass) {
        SavedStateHandle::class -> extras.createSavedStateHandle() as T?
        else -> super.getOrNull(modelClass)
    }

}
