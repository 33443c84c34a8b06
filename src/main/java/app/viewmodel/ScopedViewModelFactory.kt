/*
 * Creates view models from a Koin scope, always resolving the class given at construction rather
 * than the one passed to create, with the optional qualifier.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal class ScopedViewModelFactory(
    private val modelClass: KClass<*>,
    private val scope: org.koin.core.scope.Scope,
    private val factory: org.koin.core.qualifier.Qualifier?,
    private val extrasFactory: (() -> org.koin.core.parameter.ParametersHolder?)?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        // Each creation gets a new registry, so a SavedStateHandle request is served from this
        // call's extras.
        val registry = ScopedRegistry(extrasFactory, extras = extras)
        // The instance is resolved for the class this factory was created with
        val value: T = scope.get<T>(this.modelClass, factory) { registry } as T
        return value
    }
}
