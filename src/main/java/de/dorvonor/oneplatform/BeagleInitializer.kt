/*
 * A startup initializer ordered after AppInitializer, so the global Koin instance that getKoin
 * returns already exists when it runs.
 */
package de.dorvonor.oneplatform

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import androidx.startup.Initializer as ComponentInitializer

class BeagleInitializer : ComponentInitializer<Unit>, KoinComponent {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun dependencies(): List<Class<out ComponentInitializer<*>>> = listOf(AppInitializer::class.java)

	override fun getKoin(): Koin = GlobalContext.get()

    override fun create(context: Context): Unit = Unit.also {
        // The cast throws ClassCastException if the context passed in is not an Application.
        val app = context as Application
    }
}
