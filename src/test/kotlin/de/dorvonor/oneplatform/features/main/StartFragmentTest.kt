/*
 * Checks under Robolectric that the start fragment's open button navigates MainActivity to the
 * start web fragment. The test binds the app's services, opens the start fragment through the nav
 * controller and drains the main looper. It then clicks the button, drains the looper again and
 * reads the controller's current destination.
 */
package de.dorvonor.oneplatform.features.main

import android.content.Intent
import android.os.Looper
import android.widget.Button
import de.dorvonor.oneplatform.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices

/** The fallback start screen's open button leads to the start web page. */
@RunWith(RobolectricTestRunner::class)
class StartFragmentTest {
    /**
     * Holds the services bound in the test so teardown can destroy them; the empty default makes
     * teardown do nothing if the test fails before binding.
     */
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun openButtonShowsTheStartPage() {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val navController = activity.getNavController()
        navController.navigate(R.id.startFragment)
        // Runs the main looper's queued work, so the fragment transaction has finished before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.startFragment, navController.currentDestination?.id)

        // The `!!` ends the test with an exception if the shown fragment has no open button.
        activity.findViewById<Button>(R.id.openButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.startWebFragment, navController.currentDestination?.id)
    }
}
