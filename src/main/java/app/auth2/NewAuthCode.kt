/*
 * Carries an authorization code and verifier to exchange; completion, declared outside the
 * constructor, is ignored by equals and hashCode.
 */
package app.auth2

import app.auth3.AuthToken
import kotlinx.coroutines.CompletableDeferred

data class NewAuthCode(
    val code: String,
    val codeVerifier: String
) : AuthEvent() {

    val completion: CompletableDeferred<SharedAccount?> = CompletableDeferred()

    override fun toString(): String {
        return "New(code=$code, codeVerifier=$codeVerifier)"
    }
}
