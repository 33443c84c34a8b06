package app.mediasession

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The read-aloud player page's media session. What the page reports through its JavaScript
 * bridge (its article, playing) makes the Android session active and playing, and a media
 * button's pause reaches the page's pause handler.
 */
@RunWith(RobolectricTestRunner::class)
class ReadAloudSessionTest {

    @Test
    fun pageStateReachesTheSessionAndMediaButtonsReachThePage() {
        val context = RuntimeEnvironment.getApplication()
        // The page's WebView is on screen, as in the article view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity).also(activity::setContentView)
        val holder = MediaSessionHolder(context, webView)
        val bridge = MediaSessionJsBridge(holder)
        holder.attach(SessionCallback(holder), bridge, MediaButtonReceiver(holder, MediaButtonReceiver.defaultSessionId))

        bridge.onMetadataChanged("Der Artikel", "Die Redaktion", null, null)
        bridge.onPlaybackStateChanged("playing")
        shadowOf(Looper.getMainLooper()).idle()
        val controller = holder.mediaSession!!.controller
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.playbackState.state)
        assertTrue(holder.mediaSession!!.isActive)

        context.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.packageName)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)),
        )
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.contains("dispatchMediaSessionAction") && script.contains("\"pause\""))

        holder.release()
    }
}
