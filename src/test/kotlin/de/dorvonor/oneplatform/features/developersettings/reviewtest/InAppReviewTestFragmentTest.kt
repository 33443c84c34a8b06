/*
 * Wraps Play's FakeReviewManager in a recorder, registers it in Koin as the review dependency, and
 * checks that tapping the review button ends in a flow launched on the hosting activity. The
 * recorder passes requestReviewFlow through unchanged and only notes the activity given to
 * launchReviewFlow. The assertion therefore holds only if the fragment both requested and launched
 * a flow. The module is loaded before the fragment is added.
 */
package de.dorvonor.oneplatform.features.developersettings.reviewtest

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import de.dorvonor.oneplatform.features.developersettings.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The developer screen's button asks Play for a review flow and launches it on its activity. */
@RunWith(RobolectricTestRunner::class)
class InAppReviewTestFragmentTest {

    /** Play's testing review manager, noting the activity the flow is launched on. */
    private class LaunchNotingReviewManager(private val play: ReviewManager) : ReviewManager {
        /**
         * Null until launchReviewFlow runs; the test compares it with the activity by identity.
         */
        var launchedOn: Activity? = null
        override fun requestReviewFlow(): Task<ReviewInfo> = play.requestReviewFlow()
        override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
            launchedOn = activity
            return play.launchReviewFlow(activity, info)
        }
    }

    @Test
    fun buttonLaunchesTheReviewFlow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val reviewManager = LaunchNotingReviewManager(FakeReviewManager(activity))
        // A factory, so each lookup builds a new ReviewManagerDependency, each around the same
        // recording manager.
        loadKoinModules(module { factory { ReviewManagerDependency(reviewManager) } })
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, InAppReviewTestFragment())
            .commitNow()

        activity.findViewById<android.view.View>(R.id.button_forward_step_four)!!.performClick()
        // Runs posted completion callbacks, so a launch that waits on the request's result has
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(activity, reviewManager.launchedOn)
    }
}
