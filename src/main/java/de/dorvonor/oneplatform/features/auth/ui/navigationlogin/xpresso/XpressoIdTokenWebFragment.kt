/*
 * Web sign-in screen for the ID-token path. It shows an indeterminate progress bar while loading
 * and sends internal links to an IdTokenWebAction destination. When the navigation arguments carry
 * an ID token, it opens the page by POSTing that token to the xpresso endpoint instead of loading
 * a URL.
 */
package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import providers.WebFragmentInitializer
import webauth.BaseWebFragment
import login.web.IdTokenWebAction
import webauth.XpressoIdTokenWebFragmentArgs
import app.lambdas.LoadingState
import app.lambdas.ViewState
import java.net.URLEncoder

class XpressoIdTokenWebFragment : BaseWebFragment() {

    private val args by navArgs<XpressoIdTokenWebFragmentArgs>()

    val authRequestLazy = lazy(WebFragmentInitializer(27, this))

    override val authRequest: AuthRequest
        get() = authRequestLazy.value as AuthRequest

    override val currentTitle get() = args.currentUri

    override fun handleState(state: ViewState) {

        // Only LoadingState touches the bar here; every state, loading included, still goes on to
        // super.
        if (state is LoadingState) {
            with(binding) {
                stateProgressBar.isIndeterminate = true
                stateProgressBar.visibility = View.VISIBLE
            }
        }
        super.handleState(state)
    }

    override fun openInternalUri(uri: Uri) {
        // The next destination gets no token, only the clicked URL and the same auth request.
        val authRequest1 = IdTokenWebAction(
            idToken = null,
            url = uri.toString(),
            authRequest = authRequest
        )
        findNavController().navigate(authRequest1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(args) {
            idToken?.let { idToken ->
                val startEndpoint = authRequest.xpressoEndpoint
                // The body is form-encoded. Each value is URL-encoded as UTF-8, so a token
                // containing & or = cannot split into extra fields, and a space becomes +. The
                // path is appended to baseUrl with no separator, so baseUrl must end with a slash.
                webView.postUrl(
                    Uri.parse("${startEndpoint.baseUrl}v4/hub/sso/login/idtoken/google/response/${startEndpoint.appHandle}")
                        .toString(),
                    "credential=${URLEncoder.encode(idToken, Charsets.UTF_8.displayName())}&redirect_uri=${
                        URLEncoder.encode(
                            authRequest.redirectUri.data,
                            Charsets.UTF_8.displayName()
                        )
                    }&state=${
                        URLEncoder.encode(
                            authRequest.state,
                            Charsets.UTF_8.displayName()
                        )
                    }".toByteArray()
                )
            }
        }
    }
}
