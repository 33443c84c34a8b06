package de.dorvonor.oneplatform.data.core

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import app.billing2.ObserveCoroutine
import app.koin.KoinContext
import app.koincore.KoinApplication
import timber.log.Timber
import app.util2.getKoinApp
import kotlin.LazyThreadSafetyMode

class UserInitializer : Initializer<Any>, KoinContext {
    override val module: KoinApplication get() = getKoinApp()

    /**
     * SYNCHRONIZED makes concurrent callers resolve ObserveCoroutine from Koin only once.
     */
    private val userRepositoryLazy: Lazy<ObserveCoroutine> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { module.get<ObserveCoroutine>() }

    override fun create(context: Context): Any {
        val appInitializer = AppInitializer.getInstance(context)

        // Throws IllegalStateException when this initializer is listed for eager startup. It must
        // be started on demand through AppInitializer.
        check(!appInitializer.isEagerlyInitialized(UserInitializer::class.java)) {
            "UserInitializer cannot be initialized eagerly. You have to initialize this class lazily during the splashscreen."
        }

        Timber.i("Initialize UserRepository")
        val userRepository = userRepositoryLazy.value
        userRepository.initialize()

        return Object()
    }

    /**
     * Declares no dependencies, so no other initializer is guaranteed to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
