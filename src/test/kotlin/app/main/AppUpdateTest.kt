package app.main

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core3.PageStateHolder
import app.core3.WebViewInitState
import de.dorvonor.oneplatform.R
import org.junit.Assert.assertFalse
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowWebView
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
 * When the main screen starts, its start-up view model asks Play for an app update; an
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

    /**
     * Once the start page is loaded (or given up on), the WebView's version is checked: from major
     * version 74 on it is current and nothing is said; older ones are told of in a snackbar.
     */
    @Test
    fun onlyAWebViewOlderThan74IsReported() {
        val app = RuntimeEnvironment.getApplication()
        services = bindOwnServices(app)
        val warning = app.getString(R.string.webview_version_outdated)
        assertFalse(snackbarsOfAStart("74.0.3729.157").any { shows(it, warning) })
        assertTrue(snackbarsOfAStart("73.0.3683.90").any { shows(it, warning) })
    }

    /** What MainActivity adds to its content (its snackbars) as it starts with WebView [version]. */
    private fun snackbarsOfAStart(version: String): List<View> {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { versionName = version })
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).create()
        val added = mutableListOf<View>()
        (controller.get().findViewById<View>(android.R.id.content) as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { added += child }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        controller.start().postCreate(null).resume().visible()
        // The start page loaded (it cannot here: no site answers).
        GlobalContext.get().get<PageStateHolder>().mutableState.value = WebViewInitState.FINISHED
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        return added
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }
}
