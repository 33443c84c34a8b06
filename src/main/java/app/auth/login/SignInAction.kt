package app.auth.login

import de.dorvonor.oneplatform.R
import android.widget.Toast
import androidx.credentials.Credential
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import timber.log.Timber
import app.auth3.SsoProvider
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Represents a step of the third-party sign-in.
 * The action is determined by the kind parameter:
 * - 0: Apple Sign-In (button click)
 * - 1: Native Google credential sign-in (button click)
 * - 2: Handles the returned Google credential
 * - Default: Logs a failed native sign-in and falls back to the Google Sign-In flow
 *
 * @param fragment The fragment that initiates the sign-in process
 * @param kind The type of sign-in action to be performed
 */
class SignInAction(
    val fragment: ThirdPartySSOFragment,
    val kind: Int,
) : (Any) -> Unit {

    /**
     * Kind 3 selects the fallback branch; serves as the failure callback of the ID token fetch.
     */
    constructor(scope: CoroutineScope, fragment: ThirdPartySSOFragment) : this(fragment, 3)

    /**
     * input must match kind: a Credential for 2, a Throwable for the fallback, ignored for 0 and
     * 1; any other type throws ClassCastException.
     */
    override fun invoke(input: Any) {
        when (kind) {
            0 -> {
                // Launch Apple Sign-In flow
                fragment.thirdPartySsoLauncher.launch(SsoProvider.APPLE)
            }

            1 -> {
                // Use coroutines to handle credential sign-in asynchronously
                fragment.lifecycleScope.launch {
                    CredentialSignInCoroutine(fragment).invoke(this)
                }
            }

            2 -> {
                val credential = input as Credential
                // Credentials of any other type are dropped without navigation or message.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        fragment.findNavController()
                            .navigate(ActionToLoginIdTokenWebFragment(googleIdTokenCredential.idToken, null, null))
                    } catch (e: GoogleIdTokenParsingException) {
                        // A token that fails to parse is reported in a long toast instead of
                        // navigating.
                        val context = fragment.requireContext()
                        val message = e.message
                        // A null exception message is formatted as an empty string.
                        val text = context.getString(R.string.google_sign_in_error, message ?: "")
                        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_LONG).show()
                    }
                }
            }

            else -> {
                // Fall back to the Google Sign-In flow
                Timber.e(input as Throwable, "Error during native google sign in. Use Browser login.")
                // Launch failures are only logged, never rethrown to the fetcher.
                runCatching { fragment.thirdPartySsoLauncher.launch(SsoProvider.GOOGLE) }
                    .exceptionOrNull()
                    ?.let { Timber.e(it, "Error during thirdParty google sign in. See ONE-19455") }
            }
        }
    }
}
