/*
 * Web sign-in screen for the plain login and registration pages. Its title is the URL from the
 * navigation arguments. When no URL is given, it is the authorization URI built from the xpresso
 * base URL, with the register or login path chosen by isRegistration. Internal links navigate to a
 * LoginWebAction that carries the same auth request, the clicked URL and false.
 */
package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import providers.WebFragmentInitializer
import login.web.BaseWebFragment
import login.web.LoginWebAction
import login.web.LoginWebFragmentArgs as XpressoLoginWebFragmentArgs

class XpressoLoginWebFragment : BaseWebFragment() {

    private val args by navArgs<XpressoLoginWebFragmentArgs>()

    val authRequestLazy = lazy(WebFragmentInitializer(28, this))

    override val authRequest: AuthRequest
        get() = authRequestLazy.value as AuthRequest

    override val currentTitle: String get() =
        args.url ?: if (args.isRegistration) {
            authRequest.buildAuthorizationUri(Uri.parse(authRequest.xpressoEndpoint.baseUrl + "v4/hub/sso/register"))
        } else {
            authRequest.buildAuthorizationUri(Uri.parse(authRequest.xpressoEndpoint.baseUrl + "v4/hub/sso/login"))
        }.toString()

    override fun openInternalUri(uri: Uri) {
        val startUri = uri.toString()
        val authRequest1 = LoginWebAction(authRequest, startUri, false)
        findNavController().navigate(authRequest1)
    }
}
