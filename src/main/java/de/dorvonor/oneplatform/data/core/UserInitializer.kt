/*
 * Initializes the user repository through the app-startup library and fetches it from Koin on
 * first use. create throws if the initializer was registered for eager startup, so it must be
 * triggered lazily through AppInitializer. It then runs the repository's initialize and returns a
 * placeholder object, and it declares no initializers that must run first.
 */
package de.dorvonor.oneplatform.data.core

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import app.data.repository.UserRepository as ObserveCoroutine
import org.koin.core.component.KoinComponent as KoinContext
import org.koin.core.Koin as KoinApplication
import timber.log.Timber
import kotlin.LazyThreadSafetyMode

class UserInitializer : Initializer<Any>, KoinContext {
    val module: KoinApplication get() = getKoin()

    /**
     * The synchronized lazy makes sure the repository is resolved from Koin only once, even if
     * several threads reach it.
     */
    private val userRepositoryLazy: Lazy<ObserveCoroutine> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { module.get<ObserveCoroutine>() }

    override fun create(context: Context): Any {
        val appInitializer = AppInitializer.getInstance(context)

        check(!appInitializer.isEagerlyInitialized(UserInitializer::class.java)) {
            "UserInitializer cannot be initialized eagerly. You have to initialize this class lazily during the splashscreen."
        }

        Timber.i("Initialize UserRepository")
        val userRepository = userRepositoryLazy.value
        userRepository.initialize()

        return Object()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
