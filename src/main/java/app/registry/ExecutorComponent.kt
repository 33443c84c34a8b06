/*
 * Supplies coroutine dispatchers built from executors that are registered in the container under
 * one of four qualifiers. The companion keeps one factory for each qualifier.
 */
package app.registry

import common.StateInBuilder
import components.ComponentFactory
import components.Qualified
import concurrent.Background
import concurrent.Blocking
import concurrent.Lightweight
import concurrent.UiThread
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorComponent(val type: Int) : ComponentFactory {

    override fun create(container: StateInBuilder): Any {
        // Codes 0 to 2 pick Blocking, Lightweight and Background, and any other value falls back
        // to UiThread.
        val qualified = when (type) {
            0 -> Qualified(Blocking::class.java, Executor::class.java)
            1 -> Qualified(Lightweight::class.java, Executor::class.java)
            2 -> Qualified(Background::class.java, Executor::class.java)
            else -> Qualified(UiThread::class.java, Executor::class.java)
        }
        // The cast throws ClassCastException if the bound object is not an Executor.
        return (container.get(qualified) as Executor).asCoroutineDispatcher()
    }

    companion object {
        @JvmField
        val blockingExecutor = ExecutorComponent(0)
        @JvmField
        val lightweightExecutor = ExecutorComponent(1)
        @JvmField
        val backgroundExecutor = ExecutorComponent(2)
        @JvmField
        val uiExecutor = ExecutorComponent(3)
    }
}
