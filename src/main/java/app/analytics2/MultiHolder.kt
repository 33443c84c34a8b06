/*
 * Bundles many unrelated helpers into one class. Each constructor stores a role number in kind and
 * keeps its collaborators in the untyped first and second slots. Each method casts those slots to
 * the types it needs, so a method only works on an instance built by a constructor that stored
 * those types; otherwise it throws ClassCastException. Only toString branches on kind, and every
 * other method relies on its caller to pick a matching instance. Some constructors start work at
 * once: the analytics one launches retryCoroutine, which reads first, so the slots must be filled
 * before that launch.
 */
package app.analytics2

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log

import base.ResultSink

import billing.ProductCheck
import billing.ProductParams
import billing.UpdateParams
import billing.UpdateRequest

import cache.EntrySource

import callbacks.MessageCallback

import calls.ApiCall
import calls.CallWrapper
import calls.ExecutorCall

import com.google.android.gms.internal.ads.O2_2
import com.google.android.gms.internal.ads.zzapy
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.H0_2
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.n_2
import com.google.firebase.analytics.FirebaseAnalytics

import connection.ServiceSupervisor

import app.di4.ConsentProvider

import continuations.ReportContinuation

import crash.CrashController

import billing.EntityWriter

import di.InstanceProvider

import emoji.EmojiCallback
import emoji.EmojiGlyph
import emoji.FontLoader
import emoji.GlyphSpan
import emoji.SpannableWrapper

import events.RetryEventBus

import extractors.ExtensionLoader
import extractors.Extractor

import firebase.AnalyticsInstance

import frames.Frame

import handlers.LooperHandler

import holders.ContextHolder

import java.io.File
import java.lang.ref.SoftReference
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import lists.ItemSource
import lists.ListCopies

import logs.AdLogger

import media.ControllerImpl
import media.ControllerImplApi29
import media.Controls
import media.ControlsApi29
import media.PlaybackStateInfo
import media.SessionToken

import nodes.ChainNode

import purchase.FlowParams

import reports.ReportFiles
import reports.ReportStorage

import retry.RetryTarget

import runnables.PostTask

import scheduling.Scheduler
import scheduling.SchedulerConfig

import serialization.CachedSerializer
import serialization.ClassValueStore
import serialization.SerializerLookup
import serialization.SoftHolder

import serializers.Serializer

import store.StoreScope
import store.ValueTransform

import taskutil.TaskResults

import tasks.PendingTask
import tasks.SuccessStep
import tasks.TaskSource

import ui.NodeUtils
import ui.PlacedNode
import ui.TreeNode
import ui.WrapperNode

import vectors.NodeVector

/**
 * Shared holder whose role is chosen by [kind]; each constructor sets the kind it is used for
 * and stores its state in [first] and [second].
 */
class MultiHolder : CallWrapper, O2_2, SuccessStep, B_2, EmojiCallback, ValueTransform, SerializerLookup,
    InstanceProvider {
    /**
     * Role number set once by a constructor. Within this class only toString reads it, where 15
     * selects the name=value format and any other value falls back to the default toString.
     */
    @JvmField
    val kind: Int

    /**
     * first and second are untyped on purpose. Each method casts them, so the stored types decide
     * which methods can be called; a null slot makes a non-null cast throw.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Leaves both slots null. The caller must fill them through the public fields before calling
     * any method that casts them.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Collects "name=value" parts that toString prints after the target's class name.
    constructor(target: Any?) {
        kind = 15
        second = target
        // Starts the list empty: add appends one part per call, and toString joins the parts in
        // insertion order.
        first = ArrayList<String>()
    }

    constructor(supervisor: ServiceSupervisor) {
        kind = 22
        second = supervisor
        // The handler runs on the supervisor context's main looper and hands its messages to a
        // MessageCallback built with this holder. scheduleTimeout and post later read it back from
        // first.
        val handler = LooperHandler(supervisor.context.mainLooper, MessageCallback(2, this), 8)
        Looper.getMainLooper()
        first = handler
    }

    constructor(scope: CoroutineScope, consentProvider: ConsentProvider) {
        kind = 0
        // Must be assigned before the launch below, because retryCoroutine casts first to
        // ConsentProvider as soon as it runs.
        first = consentProvider
        val analytics: FirebaseAnalytics = AnalyticsInstance.get()
        second = analytics
        // Collection keeps running inside the given scope until that scope is cancelled; the
        // constructor returns without waiting for it.
        scope.launch { retryCoroutine() }
        val measurement = analytics.a
        measurement.g(k0_2(measurement))
    }

    constructor(factory: (KClass<*>) -> Serializer) {
        kind = 18
        first = factory
        // The factory in first builds serializers, and serializerFor caches them in the store held
        // in second.
        second = ClassValueStore()
    }

    constructor(source: EntrySource) {
        kind = 9
        // Wrapping the map makes each single call on it lock the map, so threads can share it
        // without their own lock.
        second = Collections.synchronizedMap(HashMap<Any?, Any?>())
        first = source
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 7 gets a node vector with room for 16 entries; any other kind gets a HashMap, which
        // snapshot later copies.
        when (kind) {
            7 -> first = NodeVector(arrayOfNulls<TreeNode>(16))
            else -> first = HashMap<Any?, Any?>()
        }
    }

    constructor(context: Context, sessionToken: SessionToken?) {
        kind = 5
        // The token is checked before anything is allocated, so a null token leaves no controller
        // or listener set behind.
        if (sessionToken == null) {
            throw IllegalArgumentException("sessionToken must not be null")
        }
        second = Collections.synchronizedSet(HashSet<Any?>())
        // Picks the controller class by API level; transportControls uses the same level 29 check
        // to pick its wrapper.
        if (Build.VERSION.SDK_INT >= 29) {
            first = ControllerImplApi29(context, sessionToken)
        } else {
            first = ControllerImpl(context, sessionToken)
        }
    }

    constructor(target: RetryTarget, retryEventBus: RetryEventBus) {
        kind = 8
        second = target
        first = retryEventBus
    }

    constructor(source: ItemSource, values: IntArray) {
        kind = 2
        first = ListCopies.copyOf(source)
        second = values
    }

    constructor(controller: CrashController, task: PendingTask) {
        kind = 13
        second = controller
        first = task
    }

    constructor(loader: ExtensionLoader) {
        kind = 10
        first = loader
        // false means the extension has not been found missing yet. createExtractor sets it to
        // true after a ClassNotFoundException, so later calls stop trying to load it.
        second = AtomicBoolean(false)
    }

    companion object {
        /** Rethrows [e] unless its message reports a unique constraint violation. */
        @JvmStatic
        fun rethrowUnlessUnique(e: SQLiteConstraintException) {
            // An exception with no message is always rethrown, since nothing can show it is a
            // uniqueness conflict.
            val message = e.message ?: throw e
            // Keeps the exception only when its message mentions "unique" in any case, or contains
            // the text 2067 or 1555. For example, "UNIQUE constraint failed: t.id" returns
            // normally, while "NOT NULL constraint failed: t.name" is rethrown.
            if (!message.contains("unique", ignoreCase = true) && !message.contains("2067", ignoreCase = false)
                && !message.contains("1555", ignoreCase = false)) {
                throw e
            }
        }

        /** Notifies the placed nodes of [node] and then walks its children. */
        @JvmStatic
        fun dispatchPlaced(node: TreeNode) {
            // Visits the tree depth first, parent before children. Each node's chain is notified
            // only when the checks below pass, but its children are always visited.
            val state = node.nodeState
            val layoutState = state.state
            var i = 0
            // Notification needs layout state 5, no pending measure or layout, and a node that is
            // attached and not detached. If any check fails, only the clearing and recursion below
            // run.
            if (layoutState == 5 && !state.measurePending && !state.layoutPending && !node.detached && node.isAttached()) {
                val head = node.chain.head as ChainNode
                // Bit 0x100 in the head's childKinds gates the whole chain: without it, no chain
                // node is inspected.
                if ((head.childKinds and 0x100) != 0) {
                    var child: ChainNode? = head
                    while (child != null) {
                        if ((child.kinds and 0x100) != 0) {
                            // Walks the nodes below child with an explicit stack instead of
                            // recursion. current holds the node being handled, and the stack keeps
                            // the extra branches.
                            var current: ChainNode? = child
                            var stack: NodeVector? = null
                            while (current != null) {
                                if (current is PlacedNode) {
                                    // 256 is the same bit as the 0x100 mask used in the checks.
                                    current.notifyPlaced(NodeUtils.coordinatorOf(current, 256))
                                } else if ((current.kinds and 0x100) != 0 && current is WrapperNode) {
                                    var inner = current.inner
                                    var count = 0
                                    while (inner != null) {
                                        if ((inner.kinds and 0x100) != 0) {
                                            // Example: inner nodes A(bit), B(no bit), C(bit). A
                                            // becomes current with count 1. C raises count to 2,
                                            // so the stack is created, A is moved onto it and
                                            // current cleared, then C is pushed. With count 2 the
                                            // loop falls through to pop from the stack.
                                            if (++count == 1) {
                                                current = inner
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<ChainNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(inner)
                                            }
                                        }
                                        inner = inner.next
                                    }
                                    // Exactly one matching inner node needs no stack: it is
                                    // handled next, without popping.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeUtils.popNode(stack)
                            }
                        }
                        // The loop treats childKinds as covering this node and the nodes after it.
                        // Once the bit is missing there, no later chain node is checked.
                        if ((child.childKinds and 0x100) == 0) {
                            break
                        }
                        child = child.next
                    }
                }
            }
            // Cleared on every visited node, even when the notification above was skipped.
            node.placePending = false
            val children = node.childNodes()
            val size = children.size
            if (size > 0) {
                val items = children.items
                // Guarded by size > 0, so the do-while never reads items[0] of an empty list.
                // Recursion depth grows with tree depth.
                do {
                    dispatchPlaced(items[i] as TreeNode)
                } while (++i < size)
            }
        }
    }

    /**
     * Builds the result from first's copy() and puts entry under the String key held in second.
     */
    override fun a(entry: n_2): ValueMap {
        val copy = (first as ValueMap).copy()
        copy.put(second as String, entry)
        return copy
    }

    override fun handleEmoji(sequence: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // Glyphs with flag bit 4 get no span. The method returns true whether or not a span is
        // added.
        if ((glyph.flags and 4) > 0) {
            return true
        }
        // The wrapper is created lazily on the first glyph that needs a span. An existing
        // Spannable is wrapped as it is, and any other sequence is first turned into a
        // SpannableString. If no glyph gets a span, getResult returns null.
        if (first as SpannableWrapper? == null) {
            first = SpannableWrapper(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = GlyphSpan(glyph)
        (first as SpannableWrapper).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Logs the URL held in first with the error text, then completes the sink in second with null,
     * so waiters get a null result instead of an exception.
     */
    override fun c(error: zzapy) {
        val details = error.toString()
        AdLogger.log("Failed to load URL: " + (first as String) + "\n" + details)
        (second as ResultSink).set(null)
    }

    override fun adapt(call: ApiCall): Any {
        // With no executor in second, the call is returned unchanged; otherwise it is wrapped so
        // it runs on that executor.
        val executor = second as Executor?
        return if (executor != null) ExecutorCall(executor, call) else call
    }

    /**
     * The context comes from the font loader reached through first, and the config from the
     * provider in second. Each call builds a new Scheduler.
     */
    override fun provide(): Any {
        val context = ((first as ContextHolder).loader as FontLoader).context
        val config = (second as InstanceProvider).provide()
        return Scheduler(context, config as SchedulerConfig)
    }

    override fun transform(scope: StoreScope, value: Any?): Any? {
        return (first as (StoreScope, Any?) -> Any?).invoke(scope, value)
    }

    override fun getResult(): Any? {
        return first as SpannableWrapper?
    }

    fun add(value: Any?, name: String) {
        val part = H0_2.k(name, "=", value.toString())
        (first as ArrayList<String>).add(part)
    }

    override fun serializerFor(type: KClass<*>): Serializer {
        // Double-checked lookup: the soft reference is read once without a lock, then again under
        // the holder's lock, so only one thread creates a serializer per holder. After the garbage
        // collector clears the reference, the next call runs the factory again.
        val holder = (second as ClassValueStore).get(type.java) as SoftHolder
        var entry = holder.reference.get()
        if (entry == null) {
            synchronized(holder) {
                entry = holder.reference.get()
                if (entry == null) {
                    entry = CachedSerializer((first as (KClass<*>) -> Serializer).invoke(type))
                    holder.reference = SoftReference(entry)
                }
            }
        }
        return (entry as CachedSerializer).serializer
    }

    fun build(): FlowParams {
        var hasOldPurchase = false
        val products = first as ArrayList<*>?
        val hasProducts: Boolean
        // A null or empty product list is rejected before anything else is checked.
        if (products != null && !products.isEmpty()) {
            hasProducts = true
        } else {
            hasProducts = false
        }
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        (first as ArrayList<*>).forEach(ProductCheck())
        val params = FlowParams()
        // Only the first product's offer token decides hasOfferToken; an empty token gives false.
        params.hasOfferToken = hasProducts && !((first as ArrayList<*>)[0] as ProductParams).details.offerToken().isEmpty()
        val request = second as UpdateRequest
        if (!TextUtils.isEmpty(request.oldToken as String?) || !TextUtils.isEmpty(null)) {
            hasOldPurchase = true
        }
        val empty = TextUtils.isEmpty(null)
        if (hasOldPurchase && !empty) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        if (!request.allowEmpty && !hasOldPurchase && empty) {
            throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
        }
        // The old purchase token and replacement mode are copied from the request in second into
        // fresh update params.
        val updateParams = UpdateParams()
        updateParams.oldToken = request.oldToken as String?
        updateParams.replacementMode = request.replacementMode
        params.updateParams = updateParams
        params.extraParams = ArrayList<Any?>()
        val list = first as ArrayList<*>?
        val productList: com.google.android.gms.internal.play_billing.C_2
        if (list != null) {
            productList = com.google.android.gms.internal.play_billing.C_2.q(list)
        } else {
            productList = com.google.android.gms.internal.play_billing.T.e
        }
        params.products = productList
        return params
    }

    override fun responseType(): Type {
        return first as Type
    }

    fun post(frame: Frame) {
        synchronized(frame) {}
        // With no handler in first, the frame is dropped without posting. Otherwise a PostTask
        // carrying this holder, the code 22 and the frame goes to the handler.
        val handler = first as Handler?
        if (handler != null) {
            handler.post(PostTask(this, 22, frame))
        }
    }

    override fun then(value: Any?): PendingTask {
        // The argument must be a Boolean. Any other type throws ClassCastException.
        val sendReports = value as Boolean
        val controller = second as CrashController
        val task: PendingTask
        if (!sendReports) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val filter = CrashController.reportFilter
            // listFiles returns null when the directory is missing or unreadable; listOrEmpty lets
            // the loop run over nothing in that case.
            for (file in ReportFiles.listOrEmpty((controller.fileStore.crashDir as File).listFiles(filter))) {
                file.delete()
            }
            val files = (controller.reportingCoordinator.storage as ReportStorage).files
            ReportStorage.deleteAll(ReportFiles.listOrEmpty((files.reportsDir as File).listFiles()))
            ReportStorage.deleteAll(ReportFiles.listOrEmpty((files.priorityReportsDir as File).listFiles()))
            ReportStorage.deleteAll(ReportFiles.listOrEmpty((files.nativeReportsDir as File).listFiles()))
            // After the deletions, the send decision is completed with null and an
            // already-completed task is returned.
            controller.sendDecision.complete(null)
            task = TaskResults.completed(null)
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val dataCollection = controller.dataCollection
            if (!sendReports) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (dataCollection.completion as TaskSource).complete(null)
            val executor = controller.worker.executor
            val continuation = ReportContinuation(14, this)
            // The continuation runs on the worker's executor, and only if the task held in first
            // succeeds.
            task = (first as PendingTask).continueOnSuccess(executor, continuation)
        }
        return task
    }

    fun createExtractor(vararg args: Any?): Extractor? {
        val flag = second as AtomicBoolean
        // Loading happens under the flag's lock, so only one thread tries it at a time. A missing
        // class is remembered through the flag, while other load errors leave the flag false, so
        // the next call tries again.
        val constructor: Constructor<*>? = synchronized(flag) {
            if (!(second as AtomicBoolean).get()) {
                try {
                    (first as ExtensionLoader).loadConstructor()
                } catch (e: ClassNotFoundException) {
                    (second as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            // The constructor is called outside the lock. args must match its parameters; any
            // mismatch or constructor failure becomes IllegalStateException.
            return constructor.newInstance(*args) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun playbackState(): PlaybackStateInfo? {
        val impl = first as ControllerImpl
        // Asks the session binder first. A RemoteException is logged and falls back to the
        // platform controller's state; the method returns null when neither source has a state.
        val binder = impl.session.binder()
        if (binder != null) {
            try {
                return binder.playbackState()
            } catch (e: RemoteException) {
                Log.e("MediaControllerCompat", "Dead object in getPlaybackState.", e)
            }
        }
        val playbackState = impl.controller.playbackState
        return if (playbackState != null) PlaybackStateInfo.fromPlatform(playbackState) else null
    }

    @Synchronized
    fun snapshot(): Map<*, *> {
        // Builds an unmodifiable copy of the map in first on the first call and caches it in
        // second. @Synchronized ensures only one copy is made, but later changes to first do not
        // show in the cached snapshot.
        if (second as Map<*, *>? == null) {
            second = Collections.unmodifiableMap(HashMap<Any?, Any?>(first as HashMap<*, *>))
        }
        return second as Map<*, *>
    }

    fun transportControls(): Controls {
        val transportControls = (first as ControllerImpl).controller.transportControls
        return if (Build.VERSION.SDK_INT >= 29) ControlsApi29(transportControls) else Controls(transportControls)
    }

    fun upsert(entity: Any?) {
        // Tries an insert with the writer in first. Only a uniqueness conflict, as judged by
        // rethrowUnlessUnique, falls back to an update with the writer in second. Any other
        // constraint error propagates without an update.
        try {
            (first as EntityWriter).insert(entity)
        } catch (e: SQLiteConstraintException) {
            rethrowUnlessUnique(e)
            (second as EntityWriter).update(entity)
        }
    }

    fun upsertAll(entities: ArrayList<*>) {
        // Each entity gets its own insert-or-update. A rethrown exception stops the loop, and the
        // entities after it are not attempted.
        for (entity in entities) {
            try {
                (first as EntityWriter).insert(entity)
            } catch (e: SQLiteConstraintException) {
                rethrowUnlessUnique(e)
                (second as EntityWriter).update(entity)
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            15 -> {
                // Example: a target of class Foo with parts ["a=1", "b=2"] gives "Foo{a=1, b=2}",
                // and an empty list gives "Foo{}". A null target throws NullPointerException here.
                val builder = StringBuilder(100)
                builder.append(second!!.javaClass.simpleName)
                builder.append('{')
                val parts = first as ArrayList<*>
                val size = parts.size
                for (i in 0 until size) {
                    builder.append(parts[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    // Restarts the 30 minute timeout message.
    fun scheduleTimeout() {
        val token = ServiceSupervisor.messageToken
        val handler: Handler = first as LooperHandler
        // Clearing messages with what 1 and the shared token first keeps at most one timeout
        // pending. Each call therefore restarts the full delay instead of adding a second message.
        handler.removeMessages(1, token)
        handler.sendMessageDelayed(handler.obtainMessage(1, token), 1800000L)
    }
}
