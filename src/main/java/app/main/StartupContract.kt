package app.main

// The state/event contract of MainActivity's start-up view model (WebViewVersionViewModel): the
// splash screen stays while the state is LoadingState; the start page's web view having loaded
// (or given up) sends StateUpdateEvent, which runs the WebView version check.

/** The start-up state of MainActivity (the state of WebViewVersionViewModel). */
sealed interface ScreenState

/** Start-up is still running: the splash screen stays on screen. */
data object LoadingState : ScreenState

/** Start-up is done: the splash screen may go. */
data object ReadyState : ScreenState

/**
 * The start page has finished loading, or the splash screen timed out first: check the installed
 * WebView version.
 */
data object StateUpdateEvent
