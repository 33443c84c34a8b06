@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package di

import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * The helpers that the written-out Koin module code calls: they do what the inlined Koin DSL
 * (`single { }`, `factory { }`, `bind`) does — wrap a BeanDefinition in its instance factory and
 * index it in the module under "type:qualifier:scope" — plus the string building Koin uses for
 * its keys and error messages.
 */
object DiHelper {

    /** A singleton definition: indexed under its primary type; eager start is up to the caller. */
    @JvmStatic
    fun declareSingle(definition: BeanDefinition<*>, module: Module): SingleInstanceFactory<*> =
        createSingle(definition, module)

    /** Same as [declareSingle]; both names are called. */
    @JvmStatic
    fun createSingle(definition: BeanDefinition<*>, module: Module): SingleInstanceFactory<*> {
        val factory = SingleInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }

    /** A factory definition (a new instance per resolution), indexed under its primary type. */
    @JvmStatic
    fun declareFactory(definition: BeanDefinition<*>, module: Module): KoinDefinition<*> {
        val factory = FactoryInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return KoinDefinition(module, factory)
    }

    /** Same as [declareFactory]; both names are called. */
    @JvmStatic
    fun registerFactory(definition: BeanDefinition<*>, module: Module): KoinDefinition<*> =
        declareFactory(definition, module)

    /** Appends the full name of [type] and then [separator]: the first part of a mapping key. */
    @JvmStatic
    fun appendFullName(type: KClass<*>, builder: StringBuilder, separator: Char): StringBuilder =
        builder.append(type.getFullName()).append(separator)

    /** Appends the scope qualifier, which ends a mapping key, and returns the key. */
    @JvmStatic
    fun appendToString(builder: StringBuilder, scopeQualifier: Qualifier, message: String): String {
        val key = builder.append(scopeQualifier).toString()
        checkNotNull(key) { message }
        return key
    }

    /** "No value found for type '<full name>'": appends the type's full name and [suffix]. */
    @JvmStatic
    fun appendTypeName(type: Class<*>, builder: StringBuilder, suffix: Char): String =
        builder.append(type.kotlin.getFullName()).append(suffix).toString()

    /**
     * Checks the receiver and the parameters of a definition lambda (named as Kotlin names them)
     * and returns the Kotlin class of [type], to resolve it from [scope].
     */
    @JvmStatic
    fun <T : Any> checkedClass(
        scope: Scope,
        scopeName: String,
        parameters: ParametersHolder,
        parametersName: String,
        type: Class<T>,
    ): KClass<T> {
        requireNotNull(scope) { scopeName }
        requireNotNull(parameters) { parametersName }
        return type.kotlin
    }

    /** Joins the parts in order, as string templates do. */
    @JvmStatic
    fun format(vararg parts: Any?): String = parts.joinToString(separator = "") { it.toString() }
}
