package de.dorvonor.oneplatform.features.push.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber
import push.RefreshPushTopicStoreUseCase

/**
 * Specific class for [WorkManager] which is used to refresh currently configured push topics.
 */
class RefreshPushTopicsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val refreshPushTopicStoreUseCase: RefreshPushTopicStoreUseCase,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * runAttemptCount starts at 0, so runs with counts 0 to 10 go ahead and the twelfth run, with
     * count 11, fails without refreshing.
     */
    private val tooManyRunAttempts = MAX_ATTEMPTS < runAttemptCount

    companion object {
        private const val MAX_ATTEMPTS = 10

        /**
         * WorkManager raises backoff delays below its minimum up to that minimum, so linear
         * retries are spaced by at least that floor.
         */
        val workRequest = OneTimeWorkRequestBuilder<RefreshPushTopicsWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 2, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Gives up with a failure once more than [MAX_ATTEMPTS] runs have been attempted,
     * otherwise refreshes the push topics and asks for a retry if that fails.
     */
    override suspend fun doWork(): Result {
        if (tooManyRunAttempts) {
            Timber.w("Too many run attempts")
            return Result.failure()
        }

        return try {
            refreshPushTopicStoreUseCase()
            Result.success()
        } catch (cause: CancellationException) {
            // Rethrown so that cancelling the work stops it instead of being turned into a retry.
            throw cause
        } catch (cause: Throwable) {
            Timber.e(cause, "Can not refresh Push topics. Lets retry")
            // Every other failure is retried, limited only by the attempt check above.
            Result.retry()
        }
    }
}
