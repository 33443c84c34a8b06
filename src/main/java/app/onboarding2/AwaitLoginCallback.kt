/*
 * Runs the fragment's login handler with its nav controller and hands the Boolean outcome to
 * callbackAfterLogin.
 */
package app.onboarding2

import androidx.navigation.fragment.NavHostFragment.Companion.findNavController

class AwaitLoginCallback(val fragment: LoginFragment) {
    suspend operator fun invoke() {
        fragment.loginProvider.login(
            findNavController(fragment), { fragment.callbackAfterLogin(it as Boolean) }
        )
    }
}
