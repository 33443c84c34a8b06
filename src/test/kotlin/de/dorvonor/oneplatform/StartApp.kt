package de.dorvonor.oneplatform

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import site.SiteServer
import app.externallink.SessionViewModel
import externallinks.ExternalLinkRepository
import qualifiers.Qualifiers
import testsupport.bindOwnServices

/**
 * Starts the program under Robolectric the way Android does: the Application and the manifest's
 * initializers, then the launcher activity, or the activity that a deep link resolves to
 * (`-Dlink=app://preferencesFragment`). Activities that it starts in turn are started too. It
 * prints the activities and fragments shown and saves the screen to target/screen-N.png. The news
 * site's calls go to the local [SiteServer], through the interceptor the app's HTTP client is
 * handed.
 *
 * Run: `mvn -B test -Dtest=StartApp [-Dlink=...]`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        bindOwnServices(app)
        val site = SiteServer(File("stubs/site/files"))
        val appClient = GlobalContext.get().get<OkHttpClient>()
        // The app links, fetched once per process when Koin starts (deepLinkModule), are fetched
        // again through it.
        val siteModule = module {
            single { appClient.newBuilder().addInterceptor(site.interceptor).build() }
            single { ExternalLinkRepository(get(), get(Qualifiers.serializer), get()) }
            single(createdAtStart = true) { SessionViewModel(get(Qualifiers.appScope), get(), get()) }
        }
        GlobalContext.loadKoinModules(siteModule, createEagerInstances = true)
        val link = System.getProperty("link").orEmpty()
        var intent: Intent? =
            if (link.isEmpty()) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
            }
        var shown = 0
        while (intent != null && shown < 5) {
            val component = app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("no activity of the manifest handles $intent")
            intent.setClassName(component.packageName, component.name)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.name) as Class<Activity>
            // Endless animations (the onboarding's progress indicators, a loading page's spinner) would
            // keep the frames coming without end: frames come only as the clock is moved on, and
            // the window's traversal, which waits for a frame, is run by hand.
            ShadowChoreographer.setPaused(true)
            val controller = Robolectric.buildActivity(type, intent).setup()
            val activity = controller.get()
            repeat(3) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                activity.window.decorView.parent?.let { root ->
                    root.javaClass.getDeclaredMethod("performTraversals").apply { isAccessible = true }.invoke(root)
                }
            }
            shown++
            println("activity: ${activity.javaClass.name}")
            if (activity is FragmentActivity) printFragments(activity.supportFragmentManager, "  ")
            saveScreen(activity, File("target/screen-$shown.png"))
            intent = shadowOf(activity).nextStartedActivity
            // An activity that finished itself leaves the screen, as on a device.
            if (activity.isFinishing) controller.pause().stop().destroy()
        }
    }

    private fun printFragments(manager: FragmentManager, indent: String) {
        for (fragment: Fragment in manager.fragments) {
            println("${indent}fragment: ${fragment.javaClass.name}${if (fragment.isVisible) "" else " (hidden)"}")
            printFragments(fragment.childFragmentManager, "$indent  ")
        }
    }

    private fun saveScreen(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file (${bitmap.width}x${bitmap.height})")
    }
}
