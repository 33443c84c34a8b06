package app.core3

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

/** The load flow of [PageStateHolder]. */
object PageStateFlows {
    /**
     * The start page's load states up to the first final one (FINISHED, or INCOMPLETE when the
     * splash screen timed out first), shared in the holder's scope with the latest one replayed.
     * Starting it launches the splash timeout ([SplashTimeout]) in the holder's scope.
     */
    @JvmStatic
    fun pageState(holder: PageStateHolder): SharedFlow<WebViewInitState> =
        @Suppress("UNCHECKED_CAST")
        (holder.state as StateFlow<WebViewInitState>)
            .transformWhile { state ->
                emit(state)
                state == WebViewInitState.LOADING
            }
            .onStart { holder.scope.launch(block = SplashTimeout(holder)) }
            .shareIn(holder.scope, SharingStarted.Eagerly, 1)
}
