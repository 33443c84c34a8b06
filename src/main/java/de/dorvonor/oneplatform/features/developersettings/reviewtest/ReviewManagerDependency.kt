package de.dorvonor.oneplatform.features.developersettings.reviewtest

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import timber.log.Timber

/**
 * What the in-app review test screen starts: asks Play for a review flow and launches it on the
 * given activity (Play decides whether the dialog is really shown), without the session and
 * screen counts that review.ReviewDestinationListener waits for.
 */
class ReviewManagerDependency(private val reviewManager: ReviewManager) {

    fun launch(activity: Activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result)
            } else {
                Timber.w(request.exception, "In-app review not available")
            }
        }
    }
}
