package app.mediasession

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.webkit.WebView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/**
 * Links the read-aloud player's web page to an Android media session. The page reports its
 * navigator.mediaSession changes through [MediaSessionJsBridge] (registered as the JavaScript
 * interface "MediaSessionBridge"); media buttons, the notification and other controllers reach the
 * page back through [sendEvent], which calls the action handler the page registered for that
 * action.
 */
class MediaSessionHolder(
    val context: Context,
    val webView: WebView,
    /** Id of this bridge's session; media button broadcasts carry it as an extra (0 if absent). */
    val sessionId: Int = 0,
) {
    /** The media session; null before [attach] and after [release]. Java callers read the field. */
    @JvmField
    var session: MediaSessionCompat? = null

    /** The same session under the name the Kotlin callers use. */
    var mediaSession: MediaSessionCompat?
        get() = session
        set(value) {
            session = value
        }

    /** The artwork of the current item, loaded from the page's artwork URL; null while loading. */
    var artwork: Bitmap? = null

    /** The pending artwork load. */
    var job: Job? = null

    /** Work handed over from the JavaScript interface threads runs here, on the main thread. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val coroutineScope: CoroutineScope get() = scope

    /** The id the media notification is posted under. */
    val notificationId: Int = NOTIFICATION_ID_BASE + sessionId

    /**
     * Routes media button broadcasts for this session to [sendEvent] (a [MediaButtonReceiver]);
     * set by [attach].
     */
    var actionReceiver: BroadcastReceiver? = null

    /**
     * Creates the session with [callback] (a [SessionCallback] of this holder), registers
     * [jsBridge] (a [MediaSessionJsBridge] of this holder) as the page's JavaScript interface and
     * [receiver] (a [MediaButtonReceiver] of this holder) for media buttons. Called once, before
     * the page is loaded.
     */
    fun attach(callback: MediaSessionCompat.Callback, jsBridge: Any, receiver: BroadcastReceiver) {
        if (session != null) return
        session = MediaSessionCompat(context, TAG).apply {
            setCallback(callback)
        }
        webView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME)
        actionReceiver = receiver
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(Intent.ACTION_MEDIA_BUTTON),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    /**
     * Calls the page's handler for [action] with [params] as its details object, through the
     * function [JS_DISPATCH_FUNCTION] that the page's media session script defines next to the
     * handlers it reports. Nothing happens when the page defines no such function.
     */
    fun sendEvent(action: String, params: Any?) {
        val details = gsonLazy.value.toJson(params ?: emptyMap<String, Any?>())
        val script = "(function(){var f=window.$JS_DISPATCH_FUNCTION;" +
            "if(typeof f==='function'){f(" + JSONObject.quote(action) + "," + details + ");}})();"
        webView.post { webView.evaluateJavascript(script, null) }
    }

    /** Sends [action] with the first of [args] (if any) as its details. */
    fun dispatchAction(action: String, args: List<Any>) {
        sendEvent(action, toParams(args.firstOrNull()))
    }

    /** Skips to the previous item while a session exists. */
    fun skipToPrevious() {
        if (session != null) sendEvent("previoustrack", emptyMap<String, Any?>())
    }

    /** Skips to the next item while a session exists. */
    fun skipToNext() {
        if (session != null) sendEvent("nexttrack", emptyMap<String, Any?>())
    }

    /** Deactivates and releases the session and removes its notification. */
    fun release() {
        try {
            actionReceiver?.let(context::unregisterReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "release: receiver was not registered", e)
        }
        webView.removeJavascriptInterface(JS_INTERFACE_NAME)
        job?.cancel()
        session?.isActive = false
        session?.release()
        session = null
        context.getSystemService(NotificationManager::class.java)?.cancel(notificationId)
    }

    companion object {
        private const val TAG = "BeyondWordsMediaSession"
        const val JS_INTERFACE_NAME = "MediaSessionBridge"
        /** The page function that runs a media session action handler: (action, details). */
        const val JS_DISPATCH_FUNCTION = "dispatchMediaSessionAction"
        const val NOTIFICATION_CHANNEL_ID = "beyondwords_media_session"
        private const val NOTIFICATION_ID_BASE = 0x4257

        /** Parses the JSON the page sends. */
        @JvmField
        val gsonLazy: Lazy<Gson> = lazy { Gson() }

        /** A details object as a map of its fields, for [sendEvent]; null gives an empty map. */
        @JvmStatic
        fun toParams(params: Any?): Map<String, Any?> {
            if (params == null) return emptyMap()
            if (params is Map<*, *>) {
                return params.entries.associate { (key, value) -> key.toString() to value }
            }
            val gson = gsonLazy.value
            @Suppress("UNCHECKED_CAST")
            return gson.fromJson(gson.toJsonTree(params), Map::class.java) as Map<String, Any?>
        }

        /** Refreshes the notification after the session's metadata or state changed. */
        @JvmStatic
        fun notifyStateChanged(holder: MediaSessionHolder) = updateSession(holder)

        @JvmStatic
        fun skipToPrevious(holder: MediaSessionHolder) = holder.skipToPrevious()

        @JvmStatic
        fun skipToNext(holder: MediaSessionHolder) = holder.skipToNext()
    }
}

/**
 * Puts the loaded artwork into the session's metadata and shows, updates or removes the media
 * notification: it is shown while the page plays or is paused and removed when it stops.
 */
fun updateSession(holder: MediaSessionHolder) {
    val session = holder.mediaSession ?: return
    val controller = session.controller
    val artwork = holder.artwork
    val metadata = controller?.metadata
    if (artwork != null && metadata?.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART) !== artwork) {
        session.setMetadata(
            (metadata?.let { MediaMetadataCompat.Builder(it) } ?: MediaMetadataCompat.Builder())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artwork)
                .build(),
        )
    }
    val context = holder.context
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    val state = controller?.playbackState?.state ?: PlaybackStateCompat.STATE_NONE
    if (state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_PAUSED) {
        manager.cancel(holder.notificationId)
        return
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        manager.getNotificationChannel(MediaSessionHolder.NOTIFICATION_CHANNEL_ID) == null
    ) {
        manager.createNotificationChannel(
            NotificationChannel(
                MediaSessionHolder.NOTIFICATION_CHANNEL_ID,
                "Vorlesen",
                NotificationManager.IMPORTANCE_LOW,
            ),
        )
    }
    val description = controller?.metadata?.description
    val notification = NotificationCompat.Builder(context, MediaSessionHolder.NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(android.R.drawable.ic_media_play)
        .setContentTitle(description?.title)
        .setContentText(description?.subtitle)
        .setLargeIcon(artwork)
        .setOnlyAlertOnce(true)
        .setOngoing(state == PlaybackStateCompat.STATE_PLAYING)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(session.sessionToken))
        .build()
    try {
        manager.notify(holder.notificationId, notification)
    } catch (e: SecurityException) {
        // Without the notification permission the session still works, only unseen.
        Log.w("BeyondWordsMediaSession", "updateSession: cannot post the notification", e)
    }
}
