/*
 * Backs many unrelated callback interfaces with one class: the integer kind picks a branch in the
 * few methods with more than one behaviour, and target holds the kind-specific object that each
 * method casts to the single type it needs. The constructors pair a kind with a target: a text
 * view helper for kind 3, a cached thread pool for kind 29, a local cache for kind 9, an
 * arc-segment table for kind 25, and createTarget's choice for any other kind. The methods share
 * no state beyond target. The scope methods form a small stack protocol: currentScope reads the
 * top of the deque, while expectScope and checkCompleted validate it.
 */
package app.core.dispatch

import android.content.Context
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import apiclient.ApiClient
import appset.AppSetIdCallback
import appset.AppSetIdClient
import appset.AppSetIdRequest
import appset.AppSetIdServiceProxy
import appsetid.AppSetIdSources
import appsetlocal.LocalAppSetIdClient
import checks.Checks
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.ads.J4_2
import com.google.android.gms.internal.measurement.H0_2
import com.google.android.material.navigationrail.NavigationRailView
import common.KindDispatcher
import components.ContextComponent
import concurrency.MapThreadLocal
import concurrency.Outcomes
import context.ContextHolder
import contextmap.ContextMapAdapter
import curve.ArcSegment
import curve.CurveSource
import curve.SplineCurve
import delegate.ActivityDelegate
import delegate.ToolbarBar
import descriptor.TypeDescriptor
import encoding.EncoderConfig
import encoding.JsonEncoder
import handlers.Handlers
import insetlayout.InsetAwareLayout
import java.io.IOException
import java.io.StringWriter
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import lookup.LookupKey
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel
import org.json.JSONException
import org.json.JSONObject
import org.mobilenativefoundation.store.cache5.LocalCache
import org.mobilenativefoundation.store.cache5.a_2
import outcome.Outcome
import outcome.OutcomeContinuation
import outcome.OutcomeImpl
import outcome.OutcomeSource
import padding.RelativeSpacing
import presenter.MenuActionListener
import presenter.OverflowPresenter
import provider.InstanceProvider
import reflection.ObjectFactory
import reflection.UnsafeAllocation
import remote.RemoteTask
import remoteclient.ReportData
import reporting.ReportingClient
import reporting.ReportingServiceProxy
import settings.Settings
import settings.SettingsTransform
import shared.SharedDispatcher
import subtitle.CueTrack
import textview.TextViewHelper
import threads.WorkerThreadFactory
import viewutil.InsetsListener
import viewutil.ViewHelpers
import windowinsets.InsetsCallback
import windowinsets.InsetsSnapshot

class PolymorphicHandler(
    val kind: Int,
    var target: Any?
) : InsetsListener, InstanceProvider, PresenterCallback, MenuCallback, ObjectFactory, InsetsCallback,
    MenuActionListener, RemoteTask, OutcomeContinuation, CueTrack, ContextMapAdapter, CurveSource {

    /**
     * createTarget gives kind 24 a MapThreadLocal, kind 27 an async handler on the main looper,
     * kind 28 an ArrayDeque with initial capacity 16, and every other kind a ConcurrentHashMap.
     */
    constructor(kind: Int) : this(kind, createTarget(kind))

    constructor(view: TextView) : this(3, TextViewHelper(view))

    /**
     * Zero core threads, unbounded maximum, and a 60 second idle timeout; SynchronousQueue holds
     * no tasks, so each submission goes straight to an idle thread or a newly created one.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(
        29,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    )

    constructor(builder: a_2) : this(9, LocalCache<Any, Any>(builder))

    override fun setMap(map: Map<*, *>?) {
        // Stores a copy, so later changes to the caller's map do not reach the value bound to this
        // thread; a null map stores null.
        val copy = if (map != null) HashMap<Any?, Any?>(map) else null
        (target as MapThreadLocal).set(copy)
    }

    override fun dispatchPanel(menu: MenuModel, closeAll: Boolean) {
        when (kind) {
            4 -> {
                (target as ActivityDelegate).closeActionMenu(menu)
            }
            else -> {
                // Closing a submenu also closes its whole root menu before the presenter's
                // callback is notified.
                if (menu is SubMenuModel) {
                    menu.parentMenu.rootMenu().close(false)
                }
                (target as OverflowPresenter).callback?.dispatchPanel(menu, closeAll)
            }
        }
    }

    override fun construct(): Any? {
        val type = target as Class<*>
        try {
            // Any exception from the allocator is rethrown as a RuntimeException that names the
            // type and keeps the original as its cause.
            return UnsafeAllocation.allocator.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    override fun clear() {
        val threadLocal = target as MapThreadLocal
        val map = threadLocal.get() as MutableMap<*, *>?
        if (map != null) {
            // The map object is emptied before the binding is removed; when no map is bound,
            // nothing happens.
            map.clear()
            threadLocal.remove()
        }
    }

    override fun copyOfMap(): Map<*, *>? {
        val map = (target as MapThreadLocal).get() as Map<*, *>?
        if (map != null) {
            // A fresh HashMap is returned, so callers cannot modify the map stored for this
            // thread; null when this thread has none.
            return HashMap<Any?, Any?>(map)
        }
        return null
    }

    override fun provide(): Any? {
        when (kind) {
            // For kind 17, target is another PolymorphicHandler whose own target holds the
            // context, and that context is wrapped in a ContextComponent; every other kind returns
            // the holder's context as is.
            17 -> {
                val context: Context = ((target as PolymorphicHandler).target as ContextHolder).context
                return ContextComponent(context)
            }
            else -> return (target as ContextHolder).context
        }
    }

    override fun compareOffset(l: Long): Int {
        // Negative values give 0; zero and positive values give -1. For example, -5 gives 0 and 0
        // gives -1.
        return if (l < 0L) 0 else -1
    }

    override fun mapAppSetIdError(task: Outcome): Any? {
        var result = task
        val sources = target as AppSetIdSources
        // Successful and canceled outcomes pass through unchanged. Because && short-circuits, the
        // OutcomeImpl cast runs only for an unsuccessful task, which must therefore be an
        // OutcomeImpl.
        if (!result.isSuccessful() && !(result as OutcomeImpl).canceled) {
            val error = result.exception()
            if (error is ApiException) {
                val statusCode = error.a.a
                // The codes 43001, 43002, 43003 and 17 fall back to the local client's fetch. The
                // codes 43000 and 15 become failed outcomes with fixed messages. Any other code
                // keeps the original failed outcome.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        result = Outcomes.failed(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (statusCode == 15) {
                        result = Outcomes.failed(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    result = (sources.localClient as LocalAppSetIdClient).fetch()
                }
            }
        }
        return result
    }

    override fun dispatchInsets(insets: InsetsSnapshot, view: View): InsetsSnapshot {
        val left = insets.leftInset()
        val layout = target as InsetAwareLayout
        // Only the left, top and right insets are copied onto the layout; the bottom inset is
        // ignored. The same snapshot is then returned to the caller.
        layout.insetLeft = left
        layout.insetTop = insets.topInset()
        layout.insetRight = insets.rightInset()
        layout.applyInsets()
        return insets
    }

    override fun get(index: Int): SplineCurve {
        // The index is ignored; every index yields the same spline held in target.
        return target as SplineCurve
    }

    override fun eventTime(index: Int): Long {
        // Together with eventCount returning 1, this track has exactly one event, at time 0. Any
        // other index fails the argument check.
        Checks.checkArgument(index == 0)
        return 0L
    }

    override fun cuesAt(timeUs: Long): List<*> {
        // Any time at or after 0 returns the whole cue list in target, and negative times get an
        // empty list. For example, 5000 returns the list and -1 returns an empty one.
        return if (timeUs >= 0L) target as List<*> else Collections.emptyList<Any>()
    }

    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun eventCount(): Int {
        return 1
    }

    fun encode(value: Any?): String {
        // If encoding throws an IOException, it is swallowed and the method returns whatever text
        // had already reached the writer.
        val writer = StringWriter()
        try {
            val config = target as EncoderConfig
            val encoder = JsonEncoder(writer, config.encoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls)
            encoder.add(value)
            encoder.finish()
            encoder.writer.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    fun lookup(descriptor: TypeDescriptor, key: LookupKey): Any? {
        // A two-level lookup, first by descriptor and then by key; the result is null when either
        // level has no entry.
        val map = (target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<*, *>?
        val value = map?.get(key)
        return value
    }

    fun getCached(key: Unit): Any? {
        val cache = target as LocalCache<Any, Any>
        val hash = LocalCache.f(key)
        val index = (hash ushr cache.b) and cache.a
        val segment = cache.c[index] as LocalCache.Segment<Any, Any>
        var value: Any? = null
        // Looks the key up in its segment without loading it
        try {
            if (segment.d == 0) {
                return null
            }
            // The value is read once into now, so the lookup and entry.e receive the same value.
            val now = ((segment.a.h as Function0<*>).invoke() as Number).toLong()
            val entry = segment.g(key, hash, now) ?: return null
            val reference = entry.l()
            value = reference?.get()
            // An entry whose reference is missing or holds null is treated as absent, and null is
            // returned.
            if (value == null) {
                return null
            }
            if (segment.a.c()) {
                entry.e(now)
            }
            segment.h.add(entry)
        } finally {
            // This runs on every exit from the try, including each early null return.
            segment.h()
        }
        return value
    }

    override fun applyRailInsets(view: View, windowInsets: InsetsSnapshot, padding: RelativeSpacing): InsetsSnapshot {
        // The NavigationRailView is the target; the view whose padding is changed is the view
        // parameter.
        val insets = windowInsets.impl.getInsets(7)

        val railView = target as NavigationRailView

        // Each of the three nullable values falls back to the rail's fitsSystemWindows when it is
        // null. For example, with a top inset of 24, a top padding of 8 and a true result, the top
        // padding becomes 32.
        if (railView.h ?: railView.fitsSystemWindows) {
            padding.top += insets.top
        }

        if (railView.i ?: railView.fitsSystemWindows) {
            padding.bottom += insets.bottom
        }

        if (railView.j ?: railView.fitsSystemWindows) {
            // In right-to-left layouts the start edge is the right one, so the right inset is
            // added; otherwise the left inset is added. The end padding is never changed.
            padding.start += if (ViewHelpers.isLayoutRtl(view)) insets.right else insets.left
        }

        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)

        return windowInsets
    }

    override fun openPanel(menu: MenuModel) {
        val toolbarBar = target as ToolbarBar
        val overflowShowing = toolbarBar.decor.toolbar.isOverflowMenuShowing()
        val callback = toolbarBar.windowCallback
        // When the overflow menu is already showing, the callback only hears that the panel
        // closed; otherwise the menu opens only if onPreparePanel approves it.
        if (overflowShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun preparePanel(menu: MenuModel): Boolean {
        when (kind) {
            4 -> {
                val callback: Window.Callback? = (target as ActivityDelegate).window.callback
                // For kind 4 the window callback is notified when one exists, and true is returned
                // either way.
                callback?.onMenuOpened(108, menu)
                return true
            }
            else -> {
                val presenter = target as OverflowPresenter
                val presenterMenu = presenter.menu
                var handled = false
                // The presenter's own menu returns false without any callback. Any other menu must
                // be a SubMenuModel; its item id is recorded as the open submenu, and the result
                // comes from the presenter's callback, or false if there is none.
                if (menu !== presenterMenu) {
                    presenter.openSubMenuId = (menu as SubMenuModel).item.id
                    val callback = presenter.callback
                    if (callback != null) {
                        handled = callback.preparePanel(menu)
                    }
                }
                return handled
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        // getInt throws JSONException when settings_version is missing or not numeric.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        // Only version 3 uses SharedDispatcher; every other version logs an error and parses with
        // KindDispatcher. Both paths pass target, cast to KindDispatcher.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = KindDispatcher(20)
        } else {
            transform = SharedDispatcher(20)
        }
        return transform.parse(target as KindDispatcher, json)
    }

    @Throws(IOException::class)
    fun checkCompleted() {
        val stack = target as ArrayDeque<*>
        // A non-empty deque means some scope is still open. The message reports the deque size and
        // the top value from currentScope.
        if (!stack.isEmpty()) {
            val message = "data item not completed, stackSize: " + stack.size + " scope: " + currentScope()
            throw IOException(message)
        }
    }

    @Throws(IOException::class)
    fun expectScope(expected: Long) {
        var scope = currentScope()
        // This throws only when the current scope differs from the expected one and is -1 or -2.
        // For example, expecting 5 while the scope is -1 throws; expecting 5 while the scope is 3
        // returns silently.
        if (scope != expected) {
            if (scope != -1L) {
                if (scope != -2L) {
                    return
                }
                scope = -2L
            }
            val message = H0_2.p(expected, "expected non-string scope or scope ", " but found ").append(scope).toString()
            throw IOException(message)
        }
    }

    fun currentScope(): Long {
        val stack = target as ArrayDeque<*>
        // An empty deque reads as scope 0. Otherwise the head element is returned, and it must be
        // a Long.
        if (stack.isEmpty()) {
            return 0L
        }
        return stack.peek() as Long
    }

    @Throws(RemoteException::class)
    override fun execute(client: ApiClient, source: OutcomeSource) {
        when (kind) {
            2 -> {
                val service: J4_2 = (client as ReportingClient).service() as ReportingServiceProxy
                val parcel = Parcel.obtain()
                // After the interface token comes a presence flag, 1 followed by the data or 0
                // alone, so the receiver can tell null data from present data.
                parcel.writeInterfaceToken(service.c)
                val data = target as ReportData?
                if (data == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    data.writeToParcel(parcel, 0)
                }
                try {
                    service.b.transact(1, parcel, null, 1)
                } finally {
                    // The parcel is recycled even if transact throws. The source is completed with
                    // null only after transact returns.
                    parcel.recycle()
                }
                source.setResult(null)
            }
            else -> {
                val appSetClient = client as AppSetIdClient
                val request = target as AppSetIdRequest
                // This branch does not complete source itself; the callback written into the
                // parcel is built around source.
                val callback = AppSetIdCallback(source)
                val service: J4_2 = appSetClient.service() as AppSetIdServiceProxy
                val parcel = service.K0()
                parcel.writeStrongBinder(callback)
                parcel.writeString(request.clientTag)
                service.N0(parcel, 2)
            }
        }
    }

    constructor(
        splists: IntArray,
        floats: FloatArray,
        fpPointsList: Array<FloatArray>
    ) : this(25, buildTable(splists, floats, fpPointsList))

    companion object {
        private fun createTarget(kind: Int): Any? = when (kind) {
            24 -> {
                ThreadLocal<Any>()
                MapThreadLocal()
            }
            27 -> Handlers.createAsync(Looper.getMainLooper())
            28 -> ArrayDeque<Any>(16)
            else -> ConcurrentHashMap<Any, Any>(16)
        }

        private fun buildTable(
            splists: IntArray,
            floats: FloatArray,
            fpPointsList: Array<FloatArray>
        ): Array<Array<ArcSegment>> {
            val length = floats.size - 1
            var segment = 0
            // There is one row per interval between consecutive floats, so floats of size n give
            // n-1 rows. splists needs at least n-1 entries and fpPointsList needs n.
            val table: Array<Array<ArcSegment>?> = arrayOfNulls<Array<ArcSegment>>(length)
            var lastMode = 1
            var mode = 1
            while (segment < length) {
                // An unlisted type keeps the previous mode. Types 0, 4 and 5 leave lastMode
                // unchanged, so a later type 3 alternates from the last 1 or 2 set. For example,
                // starting from lastMode 1, the types [3, 0, 3] give the modes 2, 3, 1.
                when (splists[segment]) {
                    0 -> mode = 3
                    1 -> {
                        lastMode = 1
                        mode = lastMode
                    }
                    2 -> {
                        lastMode = 2
                        mode = lastMode
                    }
                    // type 3 alternates between modes 1 and 2
                    3 -> {
                        lastMode = if (lastMode != 1) 1 else 2
                        mode = lastMode
                    }
                    4 -> mode = 4
                    5 -> mode = 5
                }
                val points = fpPointsList[segment]
                val half = points.size / 2
                // count is half the point array rounded up; for example, 4 values give 2 arcs.
                // Each arc pairs an x,y pair in this row with the pair at the same index in the
                // next row.
                val count = points.size % 2 + half

                val arcs = Array(count) { index ->
                    ArcSegment(
                        mode,
                        floats[segment],
                        floats[segment + 1],
                        fpPointsList[segment][index * 2],
                        fpPointsList[segment][index * 2 + 1],
                        fpPointsList[segment + 1][index * 2],
                        fpPointsList[segment + 1][index * 2 + 1]
                    )
                }
                table[segment] = arcs
                segment += 1
            }
            // The loop fills every slot below length, so requireNoNulls here only narrows the
            // array's type.
            return table.requireNoNulls()
        }
    }

}
