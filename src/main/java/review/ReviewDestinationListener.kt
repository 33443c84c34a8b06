package review

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import prefs.AppPreferences
import timber.log.Timber

/**
 * Asks for an in-app review (Play In-App Review) on a top-level destination of
 * [appBarConfiguration], once the user had SessionCounter.SESSIONS_FOR_REVIEW long enough
 * sessions and opened SessionCounter.SCREENS_FOR_REVIEW screens in the current one. Play decides
 * whether the dialog is really shown; the request is made at most once per session.
 */
class ReviewDestinationListener(
    private val appBarConfiguration: AppBarConfiguration,
    private val activity: Activity,
    private val sessionCounter: SessionCounter,
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity),
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        sessionCounter.counter++
        if (destination.id !in appBarConfiguration.topLevelDestinations) return
        val sessionCount = AppPreferences.get(activity).getInt("session_count", 0)
        if (sessionCount < SessionCounter.SESSIONS_FOR_REVIEW) return
        // Equal only once per session, since the counter is reset when the app is paused.
        if (sessionCounter.counter != SessionCounter.SCREENS_FOR_REVIEW) return

        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result)
            } else {
                Timber.w(request.exception, "In-app review not available")
            }
        }
    }
}
