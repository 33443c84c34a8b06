package webview

import app.lambdas.ViewEvent
import app.lambdas.WebViewEffect

/** The DTA page asked to leave its current view (the screen goes back where its back button leads). */
data object NavigateBack : WebViewEffect()

/** The DTA screen stopped: sent to its web page's view model each time the screen stops. */
data object DtaBottomSheet : ViewEvent()
