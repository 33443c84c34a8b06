/*
 * Opens registration through the fragment's login handler and reports the Boolean outcome to
 * callbackAfterLogin.
 */
package app.onboarding2

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController

class NavigateRegister(val fragment: LoginFragment) {
    suspend operator fun invoke() {
        val loginHandler = fragment.loginProvider
        // Builds the register URI with scheme app and the isRegistration=true flag, handed to
        // awaitLoginResult with the nav controller.
        val registrationUri = Uri.Builder().scheme("app").authority("register")
            .appendQueryParameter("isRegistration", "true")
            .build()
        loginHandler.awaitLoginResult(
            findNavController(fragment),
            registrationUri,
            { fragment.callbackAfterLogin(it as Boolean) }
        )
    }
}
