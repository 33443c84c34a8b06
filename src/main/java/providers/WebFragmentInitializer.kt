package providers

import androidx.fragment.app.Fragment
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import login.web.IdTokenWebFragmentArgs
import login.web.LoginWebFragmentArgs
import org.koin.android.ext.android.get

/**
 * The lazy values of the login web screens; [index] selects which one [fragment] gets: the
 * sign-in request of the Google id-token page (27) or of the SSO login/register page (28). The
 * request that the navigation arguments carry is kept (the pages a login page opens go on with
 * its request); without one, a new PKCE request is made (Koin's AuthRequest factory).
 */
class WebFragmentInitializer(private val index: Int, private val fragment: Fragment) : Function0<Any?> {

    override fun invoke(): Any? = when (index) {
        27 -> IdTokenWebFragmentArgs.fromBundle(fragment.requireArguments()).authRequest
            ?: fragment.get<AuthRequest>()
        28 -> LoginWebFragmentArgs.fromBundle(fragment.requireArguments()).authRequest
            ?: fragment.get<AuthRequest>()
        else -> null
    }
}
