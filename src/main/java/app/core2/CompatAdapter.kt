/*
 * Acts as a listener or callback for many unrelated interfaces, each override working on whatever
 * object is stored in delegate. Each override casts delegate to the one type it needs, so an
 * instance only serves the methods that match what it was built with. The three WebView factory
 * methods wrap the factory's raw results into boundary interfaces through Mg.b_2.v. The Batch
 * callbacks finish a suspended Continuation. The menu methods d and o post and cancel on the
 * handler of a p.e_2 using the menu as the token. Within this class only v branches on kind.
 */
package app.core2

import E6.M0_2
import N1.v0_2
import android.app.Activity
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.batch.android.BatchTagCollectionsFetchListener
import com.google.android.gms.internal.ads.J4_2
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import q.D0_2
import q.W0_2
import q.W_2
import q.g0_2
import y6.m0_2
import y6.n0_2

/**
 * Shared implementation of several listener and callback interfaces; [kind] selects the
 * behavior and [delegate] holds the object each call works on.
 */
open class CompatAdapter : g0_2, W0_2, D0_2, d6.l, W_2, J6.d_2, O1.o_2, v4.n_2, N1.t, androidx.compose.animation.core.Animations,
    BatchTagCollectionsFetchListener {

    /**
     * Fixed at construction; v uses 5 and 11 for its two named paths, and every other value,
     * including the 16 and 17 set by the secondary constructors, takes its default path.
     */
    val kind: Int

    /**
     * Nullable and mutable, yet every override casts it with no check, so a null or mismatched
     * delegate fails at the cast when the method is called.
     */
    var delegate: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * owner is not kept; only source becomes the delegate.
     */
    constructor(owner: c6.e_2, source: f6.a_2, kind: Int) {
        this.kind = kind
        delegate = source
    }

    /**
     * Builds the a6.m_2 that remove expects: its c holds weak references to activities and its d
     * is the frame-metrics listener.
     */
    constructor() {
        kind = 17
        delegate = a6.m_2(5)
    }

    /**
     * The arguments go to FloatSpringSpec as damping ratio and stiffness, with 0.01f as the
     * visibility threshold; get returns this one spec for every index.
     */
    constructor(first: Float, second: Float) {
        kind = 16
        delegate = androidx.compose.animation.core.FloatSpringSpec(first, second, 0.01f)
    }

    /**
     * Unlike createWebView, getStatics and getWebkitToCompatConverter, the feature list is
     * returned as is, with no Mg.b_2.v wrapping.
     */
    override fun a(): Array<String> =
        (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    override fun b(value: Int) {}

    // Moves the pager one page back when user input is enabled.
    override fun c(view: View): Boolean {
        // The target index comes from the view that was passed in, but the move is made on the
        // delegate's pager; at item 3 this gives 2, and at item 0 it gives -1.
        val index = (view as ViewPager2).currentItem - 1
        val pager = (delegate as G4.i_2).d as ViewPager2
        if (pager.r) {
            pager.b(index)
        }
        // Reports the action as handled even when pager.r blocks the move.
        return true
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface =
        Mg.b_2.v(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface

    /**
     * Cancels only what was posted with this menu as the token, which is the delayed task that o
     * schedules.
     */
    override fun d(menu: p.k_2, item: p.m_2) {
        (delegate as p.e_2).f.removeCallbacksAndMessages(menu)
    }

    override fun e(value: Int) {}

    override fun f(position: Int, offset: Float) {}

    override fun g(insets: v0_2, view: View): v0_2 {
        val layout = delegate as CoordinatorLayout
        // Equal insets return unchanged, with no dispatch and no relayout.
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets
            val top = insets.d()
            val hasTop = top > 0
            layout.o = hasTop
            // With no top inset and no background the layout is marked willNotDraw; a top inset
            // above 0 sets o and turns drawing on.
            layout.setWillNotDraw(!hasTop && layout.background == null)
            val impl = insets.a
            var applied = insets
            // When insets.a.o() is already true, no child behavior is called, though the new
            // insets are still stored and a layout is requested.
            if (!impl.o()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val behavior = (child.layoutParams as w1.e_2).a
                    // Each fitting child's behavior gets the insets; one that consumes them ends
                    // the dispatch.
                    if (child.fitsSystemWindows && behavior != null) {
                        applied = behavior.onApplyWindowInsets(layout, child, applied)
                        if (applied.a.o()) break
                    }
                }
            }
            // Requests a layout after every change of insets, even when no child took part.
            layout.requestLayout()
            // Returns the insets produced by the last behavior called, or the input itself when
            // none was called.
            return applied
        }
        return insets
    }

    override fun get(index: Int): androidx.compose.animation.core.FloatAnimationSpec = delegate as androidx.compose.animation.core.FloatSpringSpec

    override fun getStatics(): StaticsBoundaryInterface =
        Mg.b_2.v(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        Mg.b_2.v(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface

    // Stops tracking the activity and detaches the frame metrics listener from its window.
    fun remove(activity: Activity) {
        val tracker = delegate as a6.m_2
        val activities = tracker.c as ArrayList<Any?>
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            // Each list element must be a WeakReference; the activity is matched by identity, not
            // by equals.
            val reference: Reference<*> = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                // The loop breaks right after removing through the list, so the iterator never
                // advances over the changed list.
                activities.remove(reference)
                break
            }
        }
        // The listener is removed even when the activity was not found in the list.
        activity.window.removeOnFrameMetricsAvailableListener(tracker.d as y1.h_2)
    }

    // Posts a delayed task for the entry that follows the given menu.
    override fun o(menu: p.k_2, item: p.m_2) {
        val owner = delegate as p.e_2
        val handler: Handler = owner.f
        val none: p.d_2? = null
        // A null token clears every pending callback on the handler, so at most one delayed task
        // posted here stays queued.
        handler.removeCallbacksAndMessages(null)
        val entries = owner.h
        val size = entries.size
        var i = 0
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (menu === (entries[i] as p.d_2).b) {
                break
            }
            i++
        }
        // If no entry's b is the menu, nothing is posted, but the handler has already been
        // cleared.
        if (i == -1) {
            return
        }
        i++
        val next = if (i < entries.size) entries[i] as p.d_2 else none
        val task = M0_2(this, next, item, menu, 13)
        val time = SystemClock.uptimeMillis() + 200L
        // Posted 200 ms after the current uptime, with the menu as the token so d can cancel it.
        owner.f.postAtTime(task, menu, time)
    }

    /**
     * A Continuation may be resumed only once, so onError and onSuccess must not both fire for the
     * same delegate.
     */
    override fun onError() {
        (delegate as Continuation<Map<String, Set<String>>>)
            .resumeWithException(Exception("Error fetching Batch tags"))
    }

    // Completes this call and starts the next queued one if this call was at the head.
    override fun onFailure(e: Exception) {
        val call = delegate as s6.n_2
        // The queue call.c.c is also the lock, so the head check, the removal and the peek at the
        // next call happen as one step.
        val next = synchronized(call.c.c) {
            if (call.c.c.peek() === call) {
                call.c.c.remove()
                val owner = call.c
                owner.d = 0
                owner.c.peek() as s6.n_2?
            } else {
                null
            }
        }
        // The error is delivered outside the lock, and only then is the next call started, which
        // happens only when this call was at the head.
        call.b.c(e)
        next?.a()
    }

    override fun onSuccess(tagCollections: Map<String, Set<String>>) {
        (delegate as Continuation<Map<String, Set<String>>>).resume(tagCollections)
    }

    @Throws(RemoteException::class)
    override fun v(client: c6.c_2, completion: J6.h_2) {
        when (kind) {
            // Writes the interface token, the callback binder, then 1 ahead of the request body,
            // the form AIDL-generated proxies use for a non-null parcelable, and sends it as
            // transaction 1.
            5 -> {
                val clientImpl: e6.e_2 = client as m0_2
                val callback = p6.b_2(completion, 0)
                val proxy = clientImpl.s() as n0_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.b)
                parcel.writeStrongBinder(callback)
                val request = delegate as q6.s_2
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                val reply = Parcel.obtain()
                try {
                    proxy.a.transact(1, parcel, reply, 0)
                    // Throws any exception that the remote side wrote into the reply.
                    reply.readException()
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    parcel.recycle()
                    reply.recycle()
                }
            }
            // Same pattern through the J4_2 proxy helpers: K0 supplies the parcel and N0 sends it
            // with code 2; the default branch uses code 3 and callback argument 2.
            11 -> {
                val clientImpl: e6.e_2 = client as u6.j_2
                val callback = u6.a_2(completion, 0)
                val proxy: J4_2 = clientImpl.s() as u6.k_2
                val request = delegate as X5.i_2
                val parcel = proxy.K0()
                parcel.writeStrongBinder(callback)
                u6.g_2.c(parcel, request)
                proxy.N0(parcel, 2)
            }
            else -> {
                val clientImpl: e6.e_2 = client as u6.d_2
                val callback = u6.a_2(completion, 2)
                val proxy: J4_2 = clientImpl.s() as u6.l
                val request = delegate as X5.h_2
                val parcel = proxy.K0()
                parcel.writeStrongBinder(callback)
                u6.g_2.c(parcel, request)
                proxy.N0(parcel, 3)
            }
        }
    }
}
