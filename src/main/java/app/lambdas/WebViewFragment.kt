package app.lambdas

import android.net.Uri
import de.dorvonor.oneplatform.util.config.RedirectUri
import org.koin.android.ext.android.inject

/**
 * A web screen of a sign-in flow (login.web.BaseWebFragment): the shared web page of
 * [BaseWebFragment], started at the address the screen builds ([currentTitle], the login page
 * with its PKCE request), whose redirect to the app's OAuth redirect URI comes back as an
 * [AuthRedirectEffect] instead of leaving the app. Its own view model's states reach
 * [handleState] as well.
 */
abstract class WebViewFragment : BaseWebFragment() {

    private val redirectUri: RedirectUri by inject()

    /** Whether the app's bottom navigation shows under the page. */
    abstract fun hasNavigationBar(): Boolean

    /** The address the page starts at: the one the sign-in screen builds. */
    open val startUrl: String?
        get() = currentTitle

    /** Whether [uri] is the app's OAuth redirect (scheme and host of [RedirectUri]). */
    fun isAuthRedirect(uri: Uri): Boolean {
        val redirect = Uri.parse(redirectUri.data)
        return uri.scheme == redirect.scheme && uri.host == redirect.host
    }

    /** A state of the sign-in screen's own view model; web states among them go to the page. */
    fun handleState(state: app.core4.ViewState) {
        val pageState = state as? ViewState ?: return
        handleState(pageState)
    }
}
