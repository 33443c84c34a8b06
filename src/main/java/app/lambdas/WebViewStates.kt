package app.lambdas

/** The page could not be loaded (no connection, or the server failed): the error page shows. */
data object Error : ViewState()

/** The page closed itself: the screen leaves its destination. */
data object Closed : ViewState()

/** Events the web screen itself sends to its view model. */
sealed class WebViewEvent : ViewEvent() {
    /** The user has seen the share tooltip of the onboarding; it is not shown again. */
    data object SaveShowOnboarding : WebViewEvent()
}
