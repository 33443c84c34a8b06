/*
 * Holds the parameters of a PKCE authorization request and turns them into an authorization URI.
 * It is Parcelable, so it can be written to a Parcel. buildAuthorizationUri appends the query
 * parameters to a given base URI.
 */
package de.dorvonor.oneplatform.core.authmanager.model

import android.net.Uri
import android.os.Parcelable
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@Parcelize
data class AuthRequest(
    val redirectUri: RedirectUri,
    val ssoClientId: SSOClientID,
    val xpressoEndpoint: XpressoEndpoint,
    val codeVerifier: String,
    val state: String
) : Parcelable {

    fun buildAuthorizationUri(baseUri: Uri): Uri {
        // The parameters are appended in this order, and scope is always present with an empty
        // value.
        var uriBuilder = baseUri.buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", ssoClientId.value)
            .appendQueryParameter("redirect_uri", redirectUri.data)
            .appendQueryParameter("scope", "")
            .appendQueryParameter("state", state)

        // The challenge is the SHA-256 digest of the verifier's ISO-8859-1 bytes, encoded as
        // URL-safe Base64 with no padding or line breaks. A 32-byte digest gives 43 characters
        // instead of 44 ending in one '='.
        var challenge = codeVerifier
        try {
            var md = MessageDigest.getInstance("SHA-256")

            var bytes = challenge.toByteArray(Charset.forName("ISO_8859_1"))

            md.update(bytes)
            var digest = md.digest()
            challenge = android.util.Base64.encodeToString(
                digest,
                android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP
            )
        } catch (e: NoSuchAlgorithmException) {
            // Without SHA-256 the plain code verifier is sent as the challenge.
            Timber.w(e, "SHA-256 is not supported on this device! Using plain challenge")
        }

        uriBuilder = uriBuilder.appendQueryParameter("code_challenge", challenge)

        // SHA-256 is checked again, so the method is "S256" when the challenge above was hashed
        // and "plain" when the verifier was sent unchanged.
        val method: String = try {
            val md = MessageDigest.getInstance("SHA-256")
            "S256"
        } catch (e: NoSuchAlgorithmException) {
            Timber.w(e, "SHA-256 is not supported on this device! Using plain challenge")
            "plain"
        }

        uriBuilder = uriBuilder.appendQueryParameter("code_challenge_method", method)

        val authorizeUri = uriBuilder.build()

        return authorizeUri
    }

    override fun toString(): String {
        return "AuthRequest(redirectUri=$redirectUri, ssoClientId=$ssoClientId, xpressoEndpoint=$xpressoEndpoint, codeVerifier=$codeVerifier, state=$state)"
    }
}
