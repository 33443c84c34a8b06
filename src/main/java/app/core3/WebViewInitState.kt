package app.core3

/**
 * How far the start page's web view got: still LOADING, FINISHED loading, or given up on
 * (INCOMPLETE) when the splash screen timed out first. PageStateHolder starts at LOADING.
 */
enum class WebViewInitState {
    LOADING,
    FINISHED,
    INCOMPLETE,
}
