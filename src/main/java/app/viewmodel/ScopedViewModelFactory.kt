package app.viewmodel

import androidx.lifecycle.d0_2
import androidx.lifecycle.f0_2
import q2.d_2
import kotlin.reflect.KClass

internal class ScopedViewModelFactory(
    private val modelClass: KClass<*>,
    private val scope: org.koin.core.scope.Scope,
    private val factory: org.koin.core.qualifier.Qualifier?,
    private val extrasFactory: (() -> org.koin.core.parameter.ParametersHolder?)?,
) : f0_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : d0_2> c(
        modelClass: KClass<T>,
        extras: d_2
    ): T {
        // A new registry is built on every call, so each instance sees the extras of its own
        // creation request.
        val registry = ScopedRegistry(extrasFactory, extras = extras)
        // The instance is resolved for the class this factory was created with
        val value: T = scope.get<T>(this.modelClass, factory) { registry } as T
        return value
    }
}
