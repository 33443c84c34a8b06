package de.dorvonor.oneplatform.features.main

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.batch.android.Batch
import de.dorvonor.oneplatform.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices

/**
 * Tapping a push while the app runs opens MainActivity with the push's link; Batch gets the
 * intent and the link's screen opens. The push's landing message waits while the main screen
 * keeps Batch's do-not-disturb on.
 */
@RunWith(RobolectricTestRunner::class)
class PushDeepLinkTest {
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun pushLinkOpensItsScreen() {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val push = Intent(Intent.ACTION_VIEW, Uri.parse("app://notificationFragment"))
            .putExtra("com.batch", """{"ld":{"title":"Eilmeldung"}}""")
        controller.newIntent(push)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.notificationsFragment, controller.get().getNavController().currentDestination?.id)
        assertNotNull("the landing message is not held", Batch.Messaging.popPendingMessage())
    }
}
