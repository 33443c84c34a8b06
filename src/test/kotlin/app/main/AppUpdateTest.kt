package app.main

import android.content.Intent
import android.os.Looper
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitMain
import testsupport.bindOwnServices

/**
 * J02: when the main screen starts, its start-up view model asks Play for an app update; an
 * update that the installed version has lacked for 14 days starts Play's update flow (Play Core's
 * own test double answers for the store).
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun aStaleVersionStartsTheUpdateFlow() {
        val app = RuntimeEnvironment.getApplication()
        val store = FakeAppUpdateManager(app).apply {
            setUpdateAvailable(2)
            setClientVersionStalenessDays(14)
        }
        loadKoinModules(module { single<AppUpdateManager> { store } })
        services = bindOwnServices(app)
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("Play's update flow is not shown", awaitMain { store.isConfirmationDialogVisible })
    }
}
