package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Starts OnboardingActivity for [intent] with the frames held back (the slides' progress
 * indicators animate without end: frames run only as the clock is moved on, see [frame]); the
 * test unpauses ShadowChoreographer once its activities are gone.
 */
fun startOnboarding(intent: Intent): ActivityController<OnboardingActivity> {
    ShadowChoreographer.setPaused(true)
    val controller = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    return controller
}

/**
 * One frame of [activity] while the frames are held back (ShadowChoreographer paused, as the
 * onboarding's progress indicators animate without end): the window's traversal is run by hand
 * (doTraversal, which also lifts the barrier it put on the main looper's messages), so that the
 * window is laid out and the pager places its slides, and the clock moves on 100 ms.
 */
fun frame(activity: Activity) {
    val root = activity.window.decorView.parent ?: return
    root.javaClass.getDeclaredMethod("doTraversal").apply { isAccessible = true }.invoke(root)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** Next, [times] times from the current slide, each once the pager holds the slide after it. */
fun OnboardingActivity.pressNext(times: Int) {
    val slides = slideAdapter.slides
    repeat(times) {
        val next = slides.getOrNull(binding.viewPager.currentItem + 1)
        for (i in 1..30) if (next != null && !next.isAdded) frame(this)
        assertTrue("slide $next not in the pager (${slides.map { it.isAdded }})", next == null || next.isAdded)
        onNextSlide()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
