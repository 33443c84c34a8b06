/*
 * Dispatches one Function1 to eleven numbered bodies chosen by index, each casting its argument to
 * the type that body expects. Some bodies only set a flag or call static helpers and return Unit,
 * one maps any ScreenState to ReadyState, two read a field of PushTopics, and cases 5 and 6 fill a
 * Koin Module with root-scope definitions. In those module cases, singleton factories join
 * eagerInstances when the module's created-at-start flag is on, and factory definitions are
 * indexed under a second class through bindType, which builds the string key each mapping is
 * stored under.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.main

import B5.B0_2

import de.dorvonor.oneplatform.features.push.model.PushTopics
import de.dorvonor.oneplatform.features.push.worker.RefreshPushTopicsWorker

import kotlin.reflect.KClass
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.instance.InstanceFactory
import org.koin.core.annotation.KoinInternalApi

/** Function object whose behaviour is selected by [index]. */
class ConfigurationLambda(private val index: Int) : Function1<Any?, Any> {
    /**
     * A null or wrongly typed value makes the branch's as-cast throw, since every cast here
     * targets a non-null type.
     */
    override fun invoke(value: Any?): Any {
        return when (index) {
            0 -> {
                we.b_2.b(value as we.b_2, true, true, true, false, false, false, 112)
                Unit
            }

            1 -> {
                (value as J3.S).b = true
                Unit
            }

            2 -> {
                we.b_2.b(value as we.b_2, true, false, false, false, false, false, 122)
                Unit
            }

            3 -> {
                we.b_2.a(value as we.b_2, false, true, false, false, 111)
                Unit
            }

            4 -> {
                // The cast only checks the type; every ScreenState, whatever its content, maps to
                // the same ReadyState.
                value as ScreenState
                ReadyState
            }

            5 -> {
                val module = value as Module
                // Every definition in this branch is declared in the root scope, and only the
                // worker below carries a qualifier.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val singleton = Kind.Singleton

                // The value A0.G_2.c returns is added to eagerInstances only when the module's
                // created-at-start flag is set; the sd.l singleton further down is added without
                // that check.
                A0.G_2.c(BeanDefinition(rootQualifier, ud.h_2::class, null, lh.a_2(20), singleton), module).let {
                    if (module._createdAtStart) {
                        module.eagerInstances.add(it)
                    }
                }
                A0.G_2.c(BeanDefinition(rootQualifier, td.b_2::class, null, lh.a_2(21), singleton), module).let {
                    if (module._createdAtStart) {
                        module.eagerInstances.add(it)
                    }
                }
                // Always created at start
                module.eagerInstances.add(A0.G_2.c(BeanDefinition(rootQualifier, sd.l::class, null, lh.a_2(22), singleton), module))

                // Each factory is registered through M.H_2.e and then also indexed under its
                // paired class through bindType, which appends that class to the definition's
                // secondaryTypes.
                val factory = Kind.Factory
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.l::class, null, qc.a_2(4), factory), module),
                    xd.k_2::class,
                )
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.h_2::class, null, qc.a_2(5), factory), module),
                    xd.g_2::class,
                )
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.f_2::class, null, qc.a_2(6), factory), module),
                    xd.e_2::class,
                )
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.j_2::class, null, qc.a_2(7), factory), module),
                    xd.i_2::class,
                )
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.b_2::class, null, qc.a_2(8), factory), module),
                    xd.a_2::class,
                )
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.p_2::class, null, qc.a_2(9), factory), module),
                    xd.o_2::class,
                )
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.n_2::class, null, qc.a_2(10), factory), module),
                    xd.m_2::class,
                )
                bindType(
                    module,
                    M.H_2.e(BeanDefinition(rootQualifier, xd.d_2::class, null, qc.a_2(11), factory), module),
                    xd.c_2::class,
                )

                // Unlike the other factories, the worker has a TypeQualifier of its own class, so
                // the key bindType builds contains that qualifier's value instead of an empty
                // string.
                val workerDefinition = qc.a_2(12)
                val workerQualifier = TypeQualifier(RefreshPushTopicsWorker::class)
                bindType(
                    module,
                    M.H_2.e(
                        BeanDefinition(rootQualifier, RefreshPushTopicsWorker::class, workerQualifier, workerDefinition, factory),
                        module,
                    ),
                    x4.w_2::class,
                )
                Unit
            }

            6 -> {
                val module = value as Module
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                // These three go through indexPrimaryType only, so each is mapped under its own
                // class and gets no secondary type.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, WebViewVersionViewModel::class, null, qc.a_2(13), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, xc.t::class, null, qc.a_2(14), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, xc.o_2::class, null, qc.a_2(15), factory)))

                val singleton = Kind.Singleton
                // Same rule as in case 5: this singleton is eager only when the module's
                // created-at-start flag is set.
                val singletonFactory =
                    A0.G_2.c(BeanDefinition(rootQualifier, Q9.k_2::class, null, lh.a_2(23), singleton), module)
                if (module._createdAtStart) {
                    module.eagerInstances.add(singletonFactory)
                }
                Unit
            }

            // Cases 7 and 8 hand back fields b and a of PushTopics unchanged.
            7 -> (value as PushTopics).b

            8 -> (value as PushTopics).a

            9 -> {
                val client = value as ye.b_2
                client.e.g(Le.f_2.j, C4.k_2(3, null, 2))

                val pipeline = client.f
                val phase: B0_2 = Me.b_2.k
                // Both steps are added to the same phase of client.f, the De.k_2 step first and
                // the C4.k_2 step second, in call order.
                pipeline.g(phase, De.k_2(client, null))
                pipeline.g(phase, C4.k_2(3, null, 3))
                Unit
            }

            10 -> {
                // Only the cast has an effect: a value that is not a Ce.b_2 throws, any other
                // returns Unit.
                value as Ce.b_2
                Unit
            }

            else -> {
                // Any index outside 0 to 10 only checks that value is non-null, throwing
                // NullPointerException for null.
                value!!
                Unit
            }
        }
    }

    /** Adds [type] as secondary type of [instanceFactory] and indexes the factory under it in [module]. */
    private fun bindType(module: Module, instanceFactory: InstanceFactory<*>, type: KClass<*>) {
        val definition = instanceFactory.beanDefinition
        // plus returns a new list with type appended, which then replaces secondaryTypes; binding
        // the same type twice lists it twice.
        definition.secondaryTypes = definition.secondaryTypes.plus(type)
        val scopeQualifier = definition.qualifier
        val builder = StringBuilder()
        A0.G_2.C(type, builder, ':')
        // A definition without a qualifier contributes an empty string, so its key is the builder
        // text, then ':' and the scope qualifier.
        val qualifierValue = scopeQualifier?.value ?: ""
        val key = builder.append(qualifierValue).append(':').append(definition.scopeQualifier).toString()
        // An entry already stored under the same key is replaced by this factory.
        module.mappings.put(key, instanceFactory)
    }
}
