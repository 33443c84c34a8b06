/*
 * Bridges one untyped target object to many unrelated interfaces. Each method casts target to the
 * type it needs, so only the methods matching the object chosen at construction work, and the rest
 * throw ClassCastException. The fling methods share one FlingCalculator and turn nanosecond times
 * into positions, velocities and durations. Other methods forward to handlers, send a binder
 * transaction, adjust ad extras, drop idle pooled connections, or change a transform and size.
 */
package app.bridge

import accessibility.ViewCommand
import analytics.logs.MultiCallbackHandler
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import api.ApiClient
import app.ads.AdRequestParams
import app.core.dispatch.PolymorphicHandler
import appcontext.AppContextHolder
import calls.RemoteCall
import client.BaseClient
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.ServiceStub
import completion.CompletionSource
import connection.PooledConnection
import core.AnimationVector
import core.DecaySpec
import core.EvaluatorHolder
import core.SessionImpl
import drawing.SubscriptionResultEffect
import evaluator.CustomEvaluator
import app.tags.Log2
import factory.InstanceFactory
import fling.DecayConstants
import fling.OpenUrlEffect
import fling.Spline
import geometry.Offset
import geometry.Size
import geometry.Sizes
import holder.ContextHolder
import metrics.ScreenDensity
import module.ContextModule
import pager.PageAccessibilityProvider
import physics.FlingCalculator
import pool.OpenEditionEffect
import proxy.EvaluatorProxy
import remote.CallbackBinder
import remote.ParcelWriter
import remote.ServiceClient
import remote.ServiceProxy
import request.RequestData
import session.Http2Session
import tasks.TaskQueue
import tasks.TaskRunner
import util.Sockets
import java.net.Socket
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class CompositeAdapter : ViewCommand, InstanceFactory, Http2Session, RemoteCall, DecaySpec, SessionImpl, CustomEvaluator {
    /**
     * Read by every method and freely replaceable as a public var; its runtime type decides which
     * methods succeed.
     */
    var target: Any? = null

    constructor(o: Any?) { target = o }
    constructor() { target = null }
    /**
     * kind 7 builds an OpenEditionEffect on the shared TaskRunner timed in minutes, and 15 builds
     * an empty LinkedHashSet. Any other value builds AdRequestParams with one test device already
     * listed, which applyAdMobExtras may later remove.
     */
    constructor(kind: Int) { target = when (kind) {
        7 -> OpenEditionEffect(TaskRunner.instance, TimeUnit.MINUTES)
        15 -> LinkedHashSet<Any>()
        else -> AdRequestParams().apply { testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB") }
    }}

    constructor(b: ScreenDensity) {
        target = FlingCalculator(0).apply {
            val start = OpenUrlEffect.friction
            this.friction = start
            val rate = b.density()
            // The coefficient grows linearly with density: at density 2.0 it is 2 × 386.0878 × 160
            // × 0.84 ≈ 103780.4. valueAt multiplies it by friction to scale the fling distance.
            this.physicalCoefficient = rate * 386.0878f * 160f * 0.84f
        }
    }

    override val baseline: Float get() = 0.0f

    /**
     * Reads the position from the given view but moves the target's own pager, and only when user
     * input is enabled there; from item 3 it asks for item 4. It returns true whether or not the
     * page changed.
     */
    override fun advancePage(view: View): Boolean {
        val curItem = (view as ViewPager2).currentItem
        val impl = target as PageAccessibilityProvider
        val rv = impl.pager as ViewPager2
        if (rv.isUserInputEnabled) rv.setCurrentItem(curItem + 1)
        return true
    }

    override fun createContextHolder(): Any {
        // The target must be a PolymorphicHandler whose own target is an AppContextHolder; either
        // cast fails otherwise.
        val context = (this.target as PolymorphicHandler).target as AppContextHolder
        val activity = context.context
        return ContextHolder(activity)
    }

    override fun velocityAt(value: Float, loc: Long): Float {
        // loc is in nanoseconds, and integer division truncates it to whole milliseconds.
        // 250_000_000 becomes 250, and with a 500 ms duration t is 0.5; a non-positive duration
        // clamps t to 1.
        val dt = loc / 1000000L
        val segment = (this.target as FlingCalculator).flingInfo(value)
        val time = segment.duration
        val t = if (time > 0) { dt.toFloat() / time.toFloat() } else { 1f }
        val invTemporal = Spline.compute(t)
        val starting = Math.signum(segment.initialVelocity)
        // Scaling by 1000 turns distance per millisecond of duration into distance per second,
        // signed like the initial velocity.
        return starting * invTemporal.velocityCoefficient * segment.distance / time.toFloat() * 1000f
    }

    override fun isEnabled(): Boolean {
        val impl = this.target as MultiCallbackHandler
        // Always false; the cast still runs first, so a target of another type throws.
        return false
    }

    override fun get(): Any {
        val userLaunchedActivity = ((this.target as ContextModule)).context as Context
        // A null package name becomes a NullPointerException carrying this message.
        return userLaunchedActivity.packageName
            ?: throw java.lang.NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun durationFor(effect: Float): Long {
        val t = (this.target as FlingCalculator).splineDeceleration(effect)
        // The exponential term times 1000 gives milliseconds, truncated to a whole millisecond
        // before scaling to nanoseconds. 300.4 ms becomes 300 ms, then 300_000_000 ns.
        return ((kotlin.math.exp(t / (DecayConstants.decelerationRate - 1.0)) * 1000.0).toLong()) * 1000000L
    }

    override fun positionAt(start: Float, value: Float, loc: Long): Float {
        val dt = loc / 1000000L
        val segment = (this.target as FlingCalculator).flingInfo(value)
        val time = segment.duration
        val t = if (time > 0) dt.toFloat() / time.toFloat() else 1f
        val invTemporal = Spline.compute(t).distanceCoefficient
        val signum = Math.signum(segment.initialVelocity)
        // Uses the same time fraction as velocityAt; the spline's distance coefficient gives the
        // covered share of the signed distance, offset from start.
        return signum * segment.distance * invTemporal + start
    }

    @Throws(RemoteException::class)
    override fun onRequest(request: ApiClient, response: CompletionSource) {
        val client: BaseClient = request as ServiceClient
        val binder = CallbackBinder(response, 1)
        val stub: ServiceStub = client.service() as ServiceProxy
        val data = target as RequestData
        // Parcel data is read back in write order, so the callback binder must stay ahead of the
        // request data; the transaction is sent with code 1.
        val parcel: Parcel = stub.obtainData()
        parcel.writeStrongBinder(binder)
        ParcelWriter.writeParcelable(parcel, data)
        stub.transact(parcel, 1)
    }

    override fun evaluateStart(start: AnimationVector, end: AnimationVector, af: AnimationVector): Long {
        val time = (this.target as MultiCallbackHandler)
        // All four evaluate methods forward their arguments unchanged to a MultiCallbackHandler
        // target.
        return time.evaluateStart(start, end, af)
    }
    override fun evaluateTime(clock: Long, start: AnimationVector, end: AnimationVector, af: AnimationVector): AnimationVector {
        val time = (this.target as MultiCallbackHandler)
        return time.evaluateTime(clock, start, end, af)
    }
    override fun evaluateMid(clock: Long, start: AnimationVector, end: AnimationVector, af: AnimationVector): AnimationVector {
        val time = (this.target as MultiCallbackHandler)
        return time.evaluateMid(clock, start, end, af)
    }
    override fun evaluateEnd(start: AnimationVector, eq: AnimationVector, af: AnimationVector): AnimationVector {
        val time = (this.target as MultiCallbackHandler)
        return time.evaluateEnd(start, eq, af)
    }
    override fun evaluateCustom(key: String?, activity: HashMap<String, Any>?): Any? {
        // Only RemoteException is caught, logged and turned into null; other exceptions from the
        // proxy propagate.
        return try {
            ((this.target as EvaluatorHolder).proxy as EvaluatorProxy).evaluate(key, activity)
        } catch (ex: RemoteException) { Log2.error("Error calling customEvaluator proxy:" + ex.message); null }
    }
    override fun valueAt(start: Float, effect: Float): Float {
        val impl = this.target as FlingCalculator
        val b = impl.splineDeceleration(effect)
        val d = DecayConstants.decelerationRate.toDouble()
        val d1 = (impl.friction * impl.physicalCoefficient).toDouble()
        // The total fling distance is exp(rate / (rate - 1) × b) times friction ×
        // physicalCoefficient. Signed like effect and offset from start, it gives the resting
        // position.
        val t = (kotlin.math.exp(d / (d - 1.0) * b) * d1).toFloat()
        return Math.signum(effect) * t + start
    }

    fun applyAdMobExtras(bundle: Bundle) {
        val target = this.target as AdRequestParams
        val className = AdMobAdapter::class.java.name
        target.networkExtras.putBundle(className, bundle)
        // When the bundle sets _emulatorLiveAds, the test device listed by the Int constructor is
        // removed; without that flag it stays.
        if (AdMobAdapter::class.java  == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            target.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    fun closeIdleConnections() {
        // Closes and drops every pooled connection that has no calls in flight.
        val target = this.target as OpenEditionEffect
        // The queue's iterator tolerates concurrent changes, so connections can be removed while
        // iterating.
        val iterator = (target.connections as ConcurrentLinkedQueue<*>).iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next() as PooledConnection
            // The empty-calls check, the removal and the noNewExchanges flag are done together
            // under the connection's monitor. The socket is closed only after the monitor is
            // released.
            val socket: Socket? = synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewExchanges = true
                    // A connection removed here must have a socket; a null one throws.
                    connection.socket!!
                } else {
                    null
                }
            }
            if (socket != null) {
                Sockets.closeQuietly(socket)
            }
        }
        // With no connections left, the pending cleanup tasks are cancelled.
        if ((target.connections as ConcurrentLinkedQueue<*>).isEmpty()) {
            (target.cleanupQueue as TaskQueue).cancelAll()
        }
    }

    fun resizeBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val decorView = this.target as SubscriptionResultEffect
        val mat = decorView.transform()
        // The new size is the current size minus the horizontal and vertical insets. 100 × 80 with
        // insets 10, 5, 10, 5 gives 80 × 70, and the transform then shifts by (10, 5).
        val widthDiff = Size.width(decorView.size()) - (right + left)
        val heightDiff = Size.height(decorView.size()) - (bottom + top)
        val size = Sizes.pack(widthDiff, heightDiff)
        // The negated >= test also rejects a NaN dimension. The check runs before resize, so a
        // failure changes nothing.
        if (!(Size.width(size) >= 0.0f) || !(Size.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        decorView.resize(size)
        mat.translate(left, top)
    }

    fun rotateAroundPoint(degrees: Float, y: Float, x: Long) {
        val thiz = this.target as SubscriptionResultEffect
        val mat = thiz.transform()
        // Translating to the point packed in x, applying mat.scale(degrees, y) and translating
        // back makes the scale act around that point instead of the origin, so the order matters.
        mat.translate(Offset.x(x), Offset.y(x))
        mat.scale(degrees, y)
        mat.translate(-Offset.x(x), -Offset.y(x))
    }

    fun translate(dx: Float, dy: Float) {
        val thiz = this.target as SubscriptionResultEffect
        val mat = thiz.transform()
        mat.translate(dx, dy)
    }
}
