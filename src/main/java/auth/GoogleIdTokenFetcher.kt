package auth

import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import credentials.Credential
import credentials.CredentialClient
import credentials.CredentialRequest
import identity.GoogleIdOption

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
            // An empty serverClientId throws IllegalArgumentException here, which the catch below
            // does not take, so it reaches the caller instead of onError.
            require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
            val googleIdOption = GoogleIdOption(serverClientId)
            credentialOptions.add(googleIdOption)

            val request = CredentialRequest(credentialOptions.toList())

            val response = CredentialClient.getCredential(activity, request)
            // Only GetCredentialException is routed to onError; any other failure propagates.
            onSuccess(response.credential)

        } catch (e: GetCredentialException) {
            onError(e)
        }
    }
}
