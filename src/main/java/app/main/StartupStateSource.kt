package app.main

import app.core3.PageStateHolder
import app.core3.WebViewInitState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The source of MainActivity's start-up state (the state of WebViewVersionViewModel): start-up is
 * done once the start page's web view has loaded, or was given up on when the splash screen timed
 * out (the same two states on which the view model runs its WebView version check).
 */
class StartupStateSource(private val pageStateHolder: PageStateHolder) {

    /** LoadingState while the start page loads, then ReadyState. */
    @Suppress("UNCHECKED_CAST")
    fun states(): Flow<ScreenState> =
        (pageStateHolder.pageState as Flow<WebViewInitState>).map { state ->
            if (state == WebViewInitState.LOADING) LoadingState else ReadyState
        }
}
