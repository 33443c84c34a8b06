/*
 * Wraps the OAuth token endpoints for exchanging an authorization code with its verifier,
 * refreshing a token pair and revoking it. Each call maps the client's Result into a type the
 * caller can branch on: an AuthToken or null for the exchange, and TokenSuccess, TokenInvalid or
 * TokenError for refresh and revoke. Failures are logged with Timber and never thrown.
 */
package app.auth2

import app.auth3.AuthToken
import timber.log.Timber
import app.auth.OAuthClient
import app.result2.Result
import app.result2.ServerError
import app.result2.Success
import de.dorvonor.oneplatform.data.remote.oauthclient.models.TokenResponse
import de.dorvonor.oneplatform.core.authmanager.exception.InvalidRefreshTokenException

class OAuthTokenService(val oauthClient: OAuthClient) {

    suspend fun exchangeCode(
        code: String,
        codeVerifier: String
    ): AuthToken? {
        // Sends client id, code, redirect URI and verifier with the authorization_code grant; a
        // success body becomes the new token pair.
        return when (val result = oauthClient.tokenApi.exchangeAuthorizationCode(
            oauthClient.clientId,
            code,
            oauthClient.redirectUri,
            codeVerifier,
            "authorization_code"
        )) {
            is Success -> (result.body as TokenResponse).let {
                AuthToken(
                    accessToken = it.accessToken,
                    refreshToken = it.refreshToken
                )
            }

            is Result -> {
                // Reached for any result the Success branch did not match; the error is logged and
                // null tells the caller no token was obtained.
                Timber.e(result.error, "Error refreshing credentials")
                null
            }
        }
    }

    /**
     * Trades the refresh token for a new pair. Branches are checked top to bottom. Example: a
     * ServerError with status 401 gives TokenInvalid, while status 500 gives TokenError, as does
     * any other failed result.
     */
    suspend fun refreshToken(token: AuthToken): TokenResult =
        when (val result = oauthClient.tokenApi.refreshToken(
            token.refreshToken,
            oauthClient.clientId,
            "refresh_token"
        )) {
            is Success -> {
                TokenSuccess(
                    AuthToken(
                        accessToken = (result.body as TokenResponse).accessToken,
                        refreshToken = (result.body as TokenResponse).refreshToken
                    )
                )
            }

            is ServerError -> {
                // Refresh token is no longer valid, the user gets logged out
                when (result.statusCode) {
                    401 -> {
                        // The exception is built only to carry the status and body into the log;
                        // it is not thrown.
                        val error = InvalidRefreshTokenException(
                            "A server error accrued during token refresh, user ${token.account.mail} will be logged out. Code=${result.statusCode};Body=${result.body}",
                            null
                        )
                        Timber.e(error, "An server error accrued")

                        TokenInvalid
                    }

                    else -> {
                        Timber.e(null as Throwable?, "An error has accrued during token refresh")
                        TokenError
                    }
                }
            }

            is Result -> {
                Timber.e(result.error, "An error has accrued during token refresh")
                TokenError
            }
        }

    /**
     * Sends the access token as a Bearer header along with the refresh token to revoke. Unlike
     * refresh, every ServerError status maps to TokenInvalid, so a 500 here gives TokenInvalid
     * rather than TokenError.
     */
    suspend fun revokeToken(token: AuthToken): TokenResult =
        when (val result = oauthClient.revokeApi.revokeToken(
            "Bearer ${token.accessToken}",
            token.refreshToken,
            "refresh_token"
        )) {
            is Success -> TokenSuccess(Unit)
            is ServerError -> {
                val error = InvalidRefreshTokenException(
                    "A server error accrued during token revoke. Code=${result.statusCode};Body=${result.body}",
                    null
                )
                Timber.e(error, "An server error accrued")

                TokenInvalid
            }

            is Result -> {
                Timber.e(
                    result.error,
                    "An error has accrued during token revoke. Body: ${result.value}"
                )
                TokenError
            }
        }
}
