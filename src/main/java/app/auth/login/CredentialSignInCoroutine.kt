package app.auth.login

import kotlinx.coroutines.CoroutineScope

// Native Google sign-in via the credential flow
class CredentialSignInCoroutine(
    val fragment: ThirdPartySSOFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Fetch an ID token; the result and errors are handled by SignInAction
        val fetcher = fragment.googleIdTokenFetcher
        // Success goes to kind 2, failure to the fallback that opens the Google SSO launcher.
        fetcher.fetchIdToken(
            fragment.requireActivity(),
            SignInAction(fragment, 2),
            SignInAction(scope, fragment)
        )
    }
}
