package app.auth2

/**
 * Outcome of a token call in OAuthTokenService (refresh or revoke).
 * - [TokenSuccess]: the server accepted the call; [TokenSuccess.value] holds the new AuthToken
 *   after a refresh, Unit after a revoke.
 * - [TokenInvalid]: the server rejected the token for good (the user has to log in again).
 * - [TokenError]: the call failed for another reason (network, server trouble) and may be retried.
 */
sealed interface TokenResult

data class TokenSuccess(val value: Any?) : TokenResult

data object TokenInvalid : TokenResult

data object TokenError : TokenResult
