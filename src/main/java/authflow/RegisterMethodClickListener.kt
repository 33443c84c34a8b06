package authflow

import android.view.View
import androidx.navigation.fragment.findNavController
import app.auth.login.ActionRegisterMethodFragmentToLoginWebFragment
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister.RegisterMethodFragment

/**
 * Click handler of the register method screen's mail buttons; [kind] 0 opens the SSO hub's
 * register page (sign up with mail), any other value its login page (the hint for readers who
 * already have an account). Both pages make their own PKCE request.
 */
class RegisterMethodClickListener(
    private val fragment: RegisterMethodFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.findNavController().navigate(
            ActionRegisterMethodFragmentToLoginWebFragment(authRequest = null, url = null, isRegistration = kind == 0)
        )
    }
}
