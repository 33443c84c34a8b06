package app.core3

import kotlinx.coroutines.CoroutineScope

// Sammelt den Seitenzustand mit [PageStateLoadedObserver]; kehrt nie normal zurück
class AwaitLaunch(private val holder: PageStateHolder) : suspend (CoroutineScope) -> Nothing {

    override suspend operator fun invoke(context: CoroutineScope): Nothing {
        // The return type Nothing means this only ends by cancellation, such as a timeout.
        holder.state.collect(PageStateLoadedObserver.INSTANCE)
    }
}
