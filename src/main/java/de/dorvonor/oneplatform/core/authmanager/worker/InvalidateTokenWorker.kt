/*
 * Revokes a stored token pair as background work, and gives up when the pair is missing, the work
 * has been retried too often, or the refresh token is near expiry. doWork checks the pair built
 * from input data. If the access token is near expiry it refreshes the pair first, then passes the
 * resulting pair to invalidateToken, which maps the revoke outcome onto success, retry or failure.
 * Only TokenError outcomes lead to a retry.
 */
package de.dorvonor.oneplatform.core.authmanager.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth2.TokenError
import app.auth2.OAuthTokenService
import app.auth2.TokenInvalid
import app.auth2.TokenSuccess
import app.auth3.AuthToken
import timber.log.Timber
import java.util.Date
import kotlin.time.Duration

class InvalidateTokenWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val authClientAdapter: OAuthTokenService,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * If either input key is missing, the non-null assertion throws and runCatching turns that
     * into null, so the worker then fails.
     */
    private val authToken = runCatching {
        val accessToken = inputData.getString("access_token")!!
        val refreshToken = inputData.getString("refresh_token")!!

        AuthToken(accessToken, refreshToken)
    }.getOrNull()

    override suspend fun doWork(): Result {
        var tokenToInvalidate = authToken
        // runAttemptCount starts at zero, so eleven runs proceed before this check makes the
        // worker give up.
        if (
            runAttemptCount > 10 ||
            authToken == null ||
            authToken.refreshJwt.expiresAt.expiresWithin()
        ) {
            Timber.i(
                """
                    Invalidate Data cannot invalidate Token: 
                    To many run attempts: ${runAttemptCount > 10},
                    AuthToken is null: ${authToken == null},
                    RefreshToken is Expired: ${authToken?.let { it.refreshJwt.expiresAt.expiresWithin() }}
                """.trimIndent(),
            )
            tokenToInvalidate = null
        }

        val token = tokenToInvalidate ?: return Result.failure()

        if (!token.accessJwt.expiresAt.expiresWithin()) {
            return invalidateToken(token)
        }

        Timber.d("Access Token is expired. Try to refresh to log out.")
        // An access token near expiry is refreshed first. The token carried by TokenSuccess is
        // then revoked, and TokenError schedules a retry.
        return when (val effect = authClientAdapter.refreshToken(token)) {
            TokenInvalid -> Result.failure()
            TokenError -> Result.retry()
            is TokenSuccess -> invalidateToken(effect.value as AuthToken)
        }
    }

    private suspend fun invalidateToken(token: AuthToken) =
        when (authClientAdapter.revokeToken(token)) {
            TokenInvalid -> Result.failure()
            TokenError -> Result.retry()
            is TokenSuccess -> Result.success()
        }

    /**
     * A null date counts as not expiring. Otherwise the result is true when the date falls before
     * now plus duration: with a 5-minute duration, an expiry 3 minutes away yields true.
     */
    private fun Date?.expiresWithin(duration: Duration = AuthToken.REFRESH_INTERVAL): Boolean {
        if (this == null) return false
        val expiryTime = duration.inWholeMilliseconds
        val dateWithInterval = Date(System.currentTimeMillis() + expiryTime)
        return dateWithInterval.after(this)
    }
}
