package app.lambdas

import android.net.Uri

/**
 * The login page redirected to the app's OAuth redirect URI ([uri], "ln://oauth?code=…&state=…").
 * The login web screens (login.web.BaseWebFragment) hand it to their login view model, which
 * exchanges the code for the account.
 */
data class AuthRedirectEffect(val uri: Uri) : WebViewEffect()
