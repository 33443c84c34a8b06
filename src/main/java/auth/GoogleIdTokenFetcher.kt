/*
 * Requests a Google ID credential through the Android Credential Manager for the configured server
 * client id and passes the outcome to caller callbacks instead of returning it. The activity is
 * used both to create the client and as the context of the suspending request.
 */
package auth

import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import androidx.credentials.Credential
import androidx.credentials.CredentialManager as CredentialClient
import androidx.credentials.GetCredentialRequest as CredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption as GoogleIdOption

class GoogleIdTokenFetcher(
    val serverClientId: String,
    credentialClient: CredentialClient
) {
    suspend fun fetchIdToken(
        activity: FragmentActivity,
        onSuccess: (Credential) -> Unit,
        onError: (GetCredentialException) -> Unit
    ) {
        try {
            val credentialOptions = ArrayList<GoogleIdOption>()
            // An empty id throws IllegalArgumentException here, which the catch below does not
            // handle, so it reaches the caller instead of onError.
            require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
            val googleIdOption = GoogleIdOption.Builder().setServerClientId(serverClientId).build()
            credentialOptions.add(googleIdOption)

            val request = CredentialRequest(credentialOptions.toList())

            val response = CredentialClient.create(activity).getCredential(activity, request)
            onSuccess(response.credential)

        } catch (e: GetCredentialException) {
            onError(e)
        }
    }
}
