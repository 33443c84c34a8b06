/*
 * Holds one of three setups chosen by constructor; the untyped fields context, connection and
 * holder are cast differently by each method. In the no-argument setup, register subscribes a
 * ScreenBroadcastReceiver to screen-on, screen-off and user-present broadcasts once per instance
 * and reads enabled from SettingsHolder; unregister then either removes the receiver from the weak
 * map or unregisters it from the context. In the Looper setup this object is passed twice as
 * connection callbacks to an Lr; the first onConnected writes a Kr built from holder into a
 * parcel, passes it to the stub and then calls disconnect, ignoring any exception.
 */
package app.analytics

import android.content.Context
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Looper
import android.os.Parcel
import app.ads.SettingsHolder
import app.common.ConnectionResult
import app.gms.ConnectionCallbacks
import app.gms.ConnectionFailedListener
import app.receiver.ReceiverCallback
import app.receiver.ScreenBroadcastReceiver
import com.google.android.gms.internal.ads.Ir
import com.google.android.gms.internal.ads.J4_2
import com.google.android.gms.internal.ads.Kr
import com.google.android.gms.internal.ads.L4_2
import com.google.android.gms.internal.ads.Lr
import com.google.android.gms.internal.ads.N6_2
import com.google.android.gms.internal.ads.Or
import java.util.WeakHashMap

/**
 * A screen state receiver that receives the screen ON, OFF, and Unlocked(Present) intents.
 */
class ScreenStateReceiver : ConnectionCallbacks, ConnectionFailedListener {
    /**
     * A Context after register, but a plain Any() lock object in the Looper setup, where
     * onConnected and disconnect synchronize on it.
     */
    @JvmField
    var context: Any?
    @JvmField
    val connection: Any?
    @JvmField
    val holder: Any?
    /** Tracks whether the receiver is registered.  */
    @JvmField
    var registered = false
    /**
     * After register it selects the unregister path; in the Looper setup it records that
     * onConnected has already run.
     */
    @JvmField
    var enabled: Boolean

    /**
     * Stores the arguments as given, so connection holds a String and holder the callback; methods
     * that cast these fields to other types fail on such an instance.
     */
    constructor(
        context: Context?,
        connection: String?,
        callback: ReceiverCallback,
        registered: Boolean,
        enabled: Boolean
    ) {
        this.context = context
        this.connection = connection
        holder = callback
        this.registered = registered
        this.enabled = enabled
    }

    /** Instantiates a new Screen state receiver.  */
    constructor() {
        context = null
        registered = false
        holder = WeakHashMap<ScreenBroadcastReceiver?, Any?>()
        connection = ScreenBroadcastReceiver(3, this)
        enabled = false
    }

    /**
     * Creates a ScreenState Receiver instance together with the client that sends the data of
     * [clientStub] once it is connected.
     */
    constructor(context: Context?, looper: Looper?, clientStub: Ir?) {
        this.context = Any()
        this.registered = false
        this.enabled = false
        holder = clientStub
        connection = Lr(12800000, context, looper, this, this)
    }

    /**
     * Registration of this receiver.
     *
     * @param context The context of the application to register the receiver.
     */
    @Synchronized
    fun register(context: Context) {
        // Later calls return here, so the receiver is registered at most once per instance.
        if (registered) {
            return
        }
        // Falls back to the given context when it has no application context.
        this.context = context.applicationContext ?: context
        N6_2.a(this.context as Context)
        val settings = SettingsHolder.instance
        enabled = settings.flags.get(N6_2.K3) as Boolean
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.SCREEN_ON")
        intentFilter.addAction("android.intent.action.SCREEN_OFF")
        intentFilter.addAction("android.intent.action.USER_PRESENT")
        // The three-argument overload is used only when the settings flag is on and the device
        // runs API 33 or later.
        if (settings.flags.get(N6_2.ra) as Boolean && Build.VERSION.SDK_INT >= 33) {
            (this.context as Context).registerReceiver(connection as ScreenBroadcastReceiver, intentFilter, 4)
        } else {
            (this.context as Context).registerReceiver(connection as ScreenBroadcastReceiver, intentFilter)
        }
        // Set only after registerReceiver returns, so a registration that threw can be retried.
        registered = true
    }

    @Synchronized
    fun unregister(context: Context, receiver: ScreenBroadcastReceiver?) {
        // The choice depends on enabled as read during register.
        if (enabled) {
            (holder as WeakHashMap<ScreenBroadcastReceiver?, Any?>).remove(receiver)
        } else {
            context.unregisterReceiver(receiver)
        }
    }

    override fun onConnected() {
        // Checking and setting enabled under the context lock lets only the first onConnected call
        // run the body.
        synchronized(context!!) {
            if (!enabled) {
                enabled = true
                try {
                    val stub: J4_2 = (connection as Lr).s() as Or
                    val request: Kr = Kr(1, (holder as Ir).d())
                    val parcel: Parcel = stub.E4()
                    L4_2.c(parcel, request)
                    stub.V5(parcel, 2)
                } catch (exception: Exception) {
                    // Ignored.
                } finally {
                    // Runs in finally, after both success and a caught exception.
                    disconnect()
                }
            }
        }
    }

    override fun onConnectionSuspended(i: Int) {
        // Ignored.
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Ignored.
    }

    /** 디스코넥션 */
    fun disconnect() {
        synchronized(context!!) {
            if ((connection as Lr).isConnected() || (connection as Lr).c()) {
                (connection as Lr).e()
            }
            // Flushed whether or not a disconnect was needed.
            Binder.flushPendingCommands()
        }
    }
}
