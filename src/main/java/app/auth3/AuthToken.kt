package app.auth3

import com.auth0.android.jwt.Claim
import com.auth0.android.jwt.JWT
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

data class AuthToken(
    val accessToken: String, val refreshToken: String
) {
    companion object {
        val REFRESH_INTERVAL: Duration =
            5.minutes

        /**
         * Reads a string claim from the given token, or an empty string if it is missing
         */
        @JvmStatic
        fun extractClaim(jwt: JWT, claimKey:ClaimKey) :String {
            // An absent claim is replaced by a fresh a_2, and a null value from a() becomes an
            // empty string.
            val claim: Claim = jwt.getClaim(claimKey.claimName)
            return claim.asString() ?: ""
        }
    }

    val accessJwt: JWT = JWT(accessToken)
    val refreshJwt: JWT = JWT(refreshToken)

    /**
     * All account fields come from the access token; the refresh token is not consulted.
     */
    val account: AccountData = AccountData(
        extractClaim(accessJwt, ClaimKey.MAIL),
        extractClaim(accessJwt, ClaimKey.GIVEN_NAME),
        extractClaim(accessJwt, ClaimKey.FAMILY_NAME),
        extractClaim(accessJwt, ClaimKey.PIANO_USER_ID))

    /**
     * True while the access token stays valid for longer than [REFRESH_INTERVAL]; a token that
     * expires sooner (or carries no expiry) has to be refreshed before use.
     */
    val isValid: Boolean
        get() {
            val expiresAt = accessJwt.expiresAt ?: return false
            return expiresAt.time > System.currentTimeMillis() + REFRESH_INTERVAL.inWholeMilliseconds
        }
}
