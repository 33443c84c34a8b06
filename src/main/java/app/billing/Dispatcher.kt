/*
 * Routes callbacks from many libraries through one class, picking behaviour by which interface
 * method is called and, for several of them, by [kind]. Each method casts [target] to the type it
 * needs and works on it: event-database upkeep, task continuations, a gzip JSON upload over HTTP,
 * purchase updates, subtitle cue sampling, FLAC sample indexing, corner sizes, drawer closing,
 * observer removal and haptic feedback. Both fields are set once in the constructor, so each
 * instance keeps one behaviour. A target of the wrong type throws ClassCastException at the cast,
 * so every instance must be built with the target that its caller's method expects.
 */
package app.billing

import accessibility.ViewCommand
import android.database.Cursor
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.LocalView
import androidx.drawerlayout.widget.DrawerLayout
import app.compose.ViewHelper
import app.ui.ViewHolderTarget
import timber.log.Timber
import callbacks.AcceptCallback
import cct.UploadBackend
import cct.UploadRequest
import com.android.billingclient.api.Purchase
import com.batch.android.e.k0_2
import com.google.firebase.encoders.EncodingException
import crashlog.ReportLogger
import encoding.CueCodec
import flac.FlacMetadata
import flac.TimestampConverter
import functions.CursorFunction
import json.JsonEncoderConfig
import json.JsonEncoderContext
import logging.TransportLog
import logs.ServerResponse
import media.SubtitleSample
import media.SubtitleSampler
import media.TimedCues
import mediautil.Clamp
import mediautil.ValueConsumer
import metrics.ClientMetricsData
import metrics.DropReason
import net.UploadResponse
import play.BillingOutcome
import playback.CueListener
import queries.QueryFunction
import report.MetricsBuilder
import reports.ReportTaskCall
import reports.SessionReport
import scheduling.ContextInitializer
import scheduling.UploadRunner
import shape.CornerSizeOperator
import shape.CornerSizeValue
import shape.RelativeCornerSizeValue
import snapshots.SnapshotState
import storage.EventDatabase
import sync.CriticalSection
import taskutil.TaskFactory
import tasks.PendingTask
import tasks.TaskContinuation
import transport.DestinationContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// One callback type for many call sites; [kind] selects the behaviour and [target] holds its state.
class Dispatcher : TimestampConverter, TaskContinuation, com.batch.android.a1.c_2, com.batch.android.a1.h_2,
    ViewCommand, AcceptCallback, CriticalSection, CornerSizeOperator, ValueConsumer {

    /**
     * The type this must have depends on the method called and, for a(event), accept, execute and
     * then, on [kind]; the methods that ignore [kind] cast it straight to their one expected type.
     */
    val target: Any?
    val kind: Int

    /**
     * Neither field changes after this point, so an instance always takes the same branch of each
     * kind switch.
     */
    constructor(KIND: Int, target: Any?) {
        this.kind =
            KIND
        this.target = target
    }

    /**
     * Kind 11 matches no case in any kind switch; [dispose] reads target as the observer to remove
     * from the snapshot apply-observer list.
     */
    constructor(observer: Function2<*, *, *>) : this(11, observer)


    override fun a(
        result: com.batch.android.a1.b_2?
    ) {
        // Ignores [kind]: target must be an AtomicReference or null, and it is passed to k0_2.b
        // together with the result.
        k0_2.b((this.target as AtomicReference<*>?), result)

    }

    override fun a(event: com.batch.android.a1.g_2?) {
        // Kind 5 forwards the event to k_2.j and every other kind forwards it to l.i, each with
        // target cast to that method's receiver type.
        when (this.kind) {
            5 -> {
                com.batch.android.m0.k_2.j((this.target as com.batch.android.m0.k_2?), event)

            }

            else -> com.batch.android.m0.l.i((this.target as com.batch.android.m0.l?), event)
        }

    }

    override fun accept(o: Any?) {
        // A null input reaches the kind-20 branch only to throw at cues!!, while other kinds pass
        // it on to the listener as is.
        val cues = o as TimedCues?
        when (this.kind) {
            20 -> {
                val sampler = this.target as SubtitleSampler
                // The sample keeps the cue start time and CueCodec's encoding of the cue list with
                // its duration.
                val sample = SubtitleSample(cues!!.startTimeUs, CueCodec.encode(cues.cues, cues.durationUs))
                // Every sample is stored in the sampler, including ones the check below keeps from
                // the output.
                sampler.samples.add(sample)
                val seekTimeUs = sampler.seekTimeUs
                // Output is written when the seek time equals this sentinel constant or the cue
                // starts at or after it; e.g. a seek time of 5,000,000 µs keeps a cue at 4,000,000
                // µs in samples but does not write it.
                if (seekTimeUs == -9223372036854775807L || cues.startTimeUs >= seekTimeUs) {
                    sampler.writeToOutput(sample)
                }
            }

            else -> (this.target as CueListener).onCues(cues)
        }
    }

    /**
     * Converts an absolute corner size into a fraction of the shorter side of the target bounds,
     * and returns relative sizes unchanged; e.g. if sizeIn gives 20 on a 100×40 rect, the result
     * is 20 / 40 = 0.5.
     */
    override fun apply(size: CornerSizeValue): CornerSizeValue {
        if (size is RelativeCornerSizeValue) {
            return size
        }
        val bounds = this.target as RectF
        return RelativeCornerSizeValue(size.sizeIn(bounds) / Math.min(bounds.width(), bounds.height()))
    }

    override fun perform(view: View?): Boolean {
        val drawer = this.target as DrawerLayout
        val closed: Boolean
        // view!! throws for a null view before the drawer is touched.
        val open = DrawerLayout.m(view!!)
        // Closes with animation and returns true only when m(view) is true and the lock mode is
        // not 2; otherwise nothing changes and false is returned.
        if (open && drawer.getDrawerLockMode(view) != 2) {
            closed = true
            drawer.closeDrawer(view, true)
        } else {
            closed = false
        }
        return closed
    }

    override fun execute(): Any? {
        val owner = this.target
        // Kinds 14 and 15 need an EventDatabase as target, 16 an UploadRunner and any other kind a
        // ContextInitializer; each database branch commits only if it reaches
        // setTransactionSuccessful without throwing.
        when (this.kind) {
            14 -> {
                val store = owner as EventDatabase
                // The builder starts with no window, an empty source list, no global metrics and
                // an empty namespace, and it is handed to the cursor function along with the
                // per-source map.
                val builder = MetricsBuilder()
                builder.window = null
                builder.sourceMetrics = ArrayList<Any?>()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val metricsBySource = HashMap<Any?, Any?>()
                val database = store.getDb()
                database.beginTransaction()
                val metrics: ClientMetricsData
                try {
                    // The value produced from the dropped-event rows must be a ClientMetricsData;
                    // any other result throws before the commit, so the transaction is rolled
                    // back.
                    metrics = EventDatabase.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorFunction(store, metricsBySource, builder, 16)
                    ) as ClientMetricsData
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }

            15 -> {
                val store = owner as EventDatabase
                // E.g. with the clock at 1,000,000 ms and a clean-up age of 600,000 ms the cutoff
                // is 400,000, so an event at 399,999 expires and one at 400,000 stays.
                val cutoff = store.wallClock.getTime() - store.config.eventCleanUpAge
                val database = store.getDb()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counts are taken per transport before the delete, so every expired event is
                    // first recorded as dropped for being too old in the same transaction.
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedEvent(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // Closed in finally so a failing record call still releases the cursor
                        // before the transaction ends.
                        cursor.close()
                    }
                    // Uses the same cutoff argument as the count query and returns the number of
                    // rows removed.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }

            16 -> {
                // The store is reached through the runner's metricsStore, which must be an
                // EventDatabase.
                val store = (owner as UploadRunner).metricsStore as EventDatabase
                val database = store.getDb()
                database.beginTransaction()
                try {
                    // The counts are cleared and the upload time is stamped with the wall clock in
                    // one transaction, so a failure in either leaves both as they were.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.wallClock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            else -> {
                val initializer = owner as ContextInitializer
                @Suppress("UNCHECKED_CAST")
                val contexts = (initializer.store as EventDatabase).inTransaction(QueryFunction(19)) as Iterable<DestinationContext>
                for (context in contexts) {
                    // Each context is scheduled with the same fixed arguments, 1 and false.
                    initializer.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * The sample index is timeUs × sampleRate / 1,000,000, bounded to 0..totalSamples − 1 by
     * Clamp.constrain; e.g. 2,500,000 µs at 44,100 Hz gives 110,250. Multiplying first keeps the
     * sub-second part.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = this.target as FlacMetadata
        return Clamp.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun then(task: PendingTask): Any? {
        // Kind 2 reports whether a crash report was enqueued; kinds 3, 7 and the default ignore
        // the incoming task and act only on target.
        when (this.kind) {
            2 -> {
                val enqueued: Boolean
                if (task.isSuccessful()) {
                    val report = task.getResult() as SessionReport
                    val logger = ReportLogger.DEFAULT
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
                    val reportFile = report.reportFile
                    // The report file is deleted only after a successful enqueue; a failed delete
                    // is only logged and still counts as enqueued.
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    enqueued = true
                } else {
                    Log.w(
                        "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                        task.getException()
                    )
                    // On failure the report file is left in place.
                    enqueued = false
                }
                return enqueued
            }

            3 -> {
                (this.target as CountDownLatch).countDown()
                return null
            }

            // The task returned by target's call becomes the continuation's result in place of the
            // incoming one.
            7 -> return (this.target as ReportTaskCall).call() as PendingTask

            else -> {
                (this.target as Runnable).run()
                return TaskFactory.forResult(null)
            }
        }
    }

    @Throws(IOException::class)
    fun doSend(o: Any?): UploadResponse {
        val request = o as UploadRequest
        val backend = this.target as UploadBackend
        val url = request.url
        val tag = "TRuntime.".concat("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds and the read timeout comes from the backend;
        // redirects are not followed so that they reach the status check below.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only opening and writing the request body maps failures to 500/400 responses.
        try {
            // The JSON writer is flushed before the use blocks close the gzip stream, which then
            // writes its trailer before the connection stream closes.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.encoder
                    val body = request.body
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as JsonEncoderConfig
                    val context = JsonEncoderContext(
                        writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.add(body)
                    context.closeNested()
                    context.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are caught ahead of IOException, their
            // superclass, so connection failures map to 500 while other write and encoding errors
            // map to 400.
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return UploadResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return UploadResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return UploadResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return UploadResponse(400, null, 0L)
        }
        // Errors from reading the status or the response body are not caught here and propagate to
        // the caller as IOException.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime.".concat("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.debug(
            connection.getHeaderField("Content-Encoding"), "CctTransportBackend",
            "Content-Encoding: %s"
        )
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return UploadResponse(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val nextRequestWaitMillis =
                        ServerResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    // E.g. a 200 reply whose body asks for a 60,000 ms wait yields
                    // UploadResponse(200, null, 60000).
                    UploadResponse(responseCode, null, nextRequestWaitMillis)
                }
            }
        }
        // Redirect codes return the Location header as the new URL with zero wait.
        val headerField = connection.getHeaderField("Location")
        return UploadResponse(responseCode, URL(headerField), 0L)
    }

    fun dispose() {
        val observer = this.target
        // Holding SnapshotState.lock makes reading the list and storing the filtered copy one
        // step; the old list object is replaced rather than changed.
        synchronized(SnapshotState.lock) {
            // Removes only the first registration of this observer.
            SnapshotState.applyObservers = (SnapshotState.applyObservers as List<*>) - observer
        }
    }

    /**
     * One update is always emitted first: the items from each purchase's a() (null when purchases
     * is null) plus whether the code was 0. Purchases are handled only on code 0, and every path
     * ends by clearing connectedState.
     */
    fun onPurchasesUpdated(result: BillingOutcome, purchases: List<*>?) {
        val manager = this.target as BillingManager
        val updates = manager.purchaseUpdates
        val products: ArrayList<Any?>?
        if (purchases != null) {
            products = ArrayList()
            val iterator = purchases.iterator()
            while (iterator.hasNext()) {
                products.addAll((iterator.next() as Purchase).a())
            }
        } else {
            products = null
        }
        val isOk = result.responseCode == 0
        updates.tryEmit(PurchaseUpdate(products, isOk))
        val prefix = "onPurchasesUpdated with " + (purchases != null)
        val message = prefix + ": BillingResult is " + result.responseCode + " (0 is OK), " + result.debugMessage
        Timber.log(3, message)
        val code = result.responseCode
        // Code 0 with purchases hands them to the manager; codes 1, 5 and 7 only log, and any
        // other code does nothing beyond the earlier log line.
        if (code == 0) {
            if (purchases != null) {
                manager.handlePurchases(purchases)
            }
        } else if (code != 1) {
            if (code != 5) {
                if (code == 7) {
                    Timber.d("onPurchasesUpdated: The user already owns this item")
                }
            } else {
                Timber.d("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys.")
            }
        } else {
            Timber.d("onPurchasesUpdated: User canceled the purchase")
        }
        // With connectedState false, the next resumeReload queries purchases again.
        manager.connectedState.value = false
    }

    fun hapticFeedback() {
        val v = ViewHelper.currentValueOf(this.target as ViewHolderTarget, LocalView) as View
        // The view comes from target's current LocalView value, and the feedback constant is 13 on
        // API 30 and above and 6 below.
        v.performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) 13 else 6)
    }
}
