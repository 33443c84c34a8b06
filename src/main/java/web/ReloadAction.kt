package web

/** Actions the host sends to a web page's view model (WebViewViewModel.onAction). */
sealed interface WebViewAction

/** Reload the page that is shown. */
data object ReloadAction : WebViewAction
