package app.core3

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

// Looks up the worker bound to the given key in Koin, handing the parameters over.
suspend fun runWorker(owner: KoinComponent, key: String, parameters: WorkerParameters): Any?{

    val koin = owner.getKoin()
    val name = named(key)
    // Koin throws if no ListenableWorker is bound under this name.
    return koin.get<ListenableWorker>(name) { parametersOf(parameters) }
}
