package app.viewmodel

import androidx.lifecycle.V
import androidx.lifecycle.Y_2
import q2.d_2
import kotlin.reflect.KClass

// -------------------------
// Internal components
// -------------------------

internal class ScopedRegistry(
    extrasProducer: (() -> org.koin.core.parameter.ParametersHolder?)?,
    private val extras: d_2
) : org.koin.core.parameter.ParametersHolder(extrasProducer?.invoke()?.values?.toMutableList() ?: arrayListOf()) {

    /**
     * Requests for V are served from the creation extras; any other class falls back to the parent
     * lookup.
     */
    override fun <T> getOrNull(modelClass: KClass<*>): T? = when (modelClass) {
        V::class -> Y_2.d(extras) as T?
        else -> super.getOrNull(modelClass)
    }

}
