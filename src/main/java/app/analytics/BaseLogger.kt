/*
 * Keeps one untyped [target] whose contents depend on the constructor: a FirebaseAnalytics
 * instance or a Delegate, a tracker context, a measurement service, an input source, or a
 * multi-value map, with [target] left null by the no-argument constructor. Each method casts
 * [target] to the one type it needs, so a method only works on an instance built with the matching
 * constructor. Tracker logging goes through logInternal, which prints to the Android log and, for
 * warnings and errors, records a truncated entry in the tracker's error store. Map methods keep
 * one list per key and run the onKeyAdded and validateValue hooks before inserting.
 */
package app.analytics

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.ads.Delegate
import app.analytics3.AnalyticsHolder
import app.bundle.BundleWrapper
import app.concurrent.ResultFuture
import app.config.ConfigStore
import app.gms.Check
import app.input.InputSource
import timber.log.Timber
import app.logging.level.LogLevel
import app.measurement.EventLog
import app.measurement.MeasurementConfig
import app.measurement.MeasurementService
import app.measurement.MeasurementStorage
import app.measurement.MeasurementUtils
import app.measurement.Scheduler
import app.measurement.ServiceProvider
import app.process.AppState
import app.registry.AppRegistry
import app.time.Clock
import app.tracker.ErrorStore
import app.tracker.TrackerConfig
import app.tracker.TrackerContext
import app.tracker.TrackerFlags
import app.tracker.TrackerLogger
import app.tracker.TrackerVersion
import app.util.multimap.MultiMap
import app.util.multimap.MultiMapImpl
import app.util.multimap.StringValues
import com.google.android.gms.internal.ads.Tc_2
import com.google.android.gms.internal.measurement.q0_2
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

/**
 * Shared base for loggers, measurement components, multi-value maps and analytics event senders;
 * [target] holds the object each of them works on.
 */
abstract class BaseLogger : ServiceProvider, MultiMap {
    /**
     * Set by the chosen constructor; which accessors below can be called depends on the type
     * stored here.
     */
    @JvmField
    var target: Any? = null

    /**
     * With type 2, AnalyticsHolder.instance is checked again inside the lock, so a thread that
     * lost the race reuses the instance another thread just stored instead of creating a second
     * one; any other type wraps this object in a Delegate.
     */
    constructor(type: Int, flag: Boolean) {
        when (type) {
            2 -> {
                if (AnalyticsHolder.instance == null) {
                    synchronized(AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            val app = AppRegistry.getInstance()
                            app.checkNotDeleted()
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext)
                        }
                    }
                }
                val analytics = AnalyticsHolder.instance
                // The !! makes a still-null holder fail during construction, not on the first
                // tracked event.
                target = analytics!!
            }
            else -> target = Delegate(4, this)
        }
    }

    constructor(tracker: TrackerContext?) {
        Check.requireNonNull(tracker)
        target = tracker
    }

    constructor(service: MeasurementService?) {
        Check.requireNonNull(service)
        target = service
    }

    /**
     * Unlike the tracker and service constructors, source is stored without a null check.
     */
    constructor(source: InputSource?) {
        target = source
    }

    /**
     * [target] becomes a new MultiMapImpl, which the map methods below cast to a map of string
     * lists.
     */
    constructor(type: Int) {
        target = MultiMapImpl()
    }

    /**
     * Leaves [target] null; log, for example, then fails on its cast until [target] is assigned.
     */
    constructor()

    /**
     * Called before the list for a new key is created.
     *
     * @param name Guaranteed non null
     */
    open fun onKeyAdded(name: String) {
    }

    /**
     * The scheduler goes through MeasurementService.checkStarted before it is returned, as does
     * the event log in getLog.
     */
    override fun getScheduler(): Scheduler {
        val scheduler = (target as MeasurementService).scheduler
        MeasurementService.checkStarted(scheduler)
        return scheduler
    }

    /** Called for each value before it is added. */
    open fun validateValue(value: String) {
    }

    fun getErrorStore(): ErrorStore {
        val errorStore = (target as TrackerContext).errorStore
        TrackerContext.ensureInitialized(errorStore)
        return errorStore
    }

    fun logDebug(arg: Any?, message: String?) {
        logInternal(Log.DEBUG, message, arg, null, null)
    }

    fun logError(message: String?) {
        logInternal(Log.ERROR, message, null, null, null)
    }

    fun logError(message: String?, arg: Serializable?) {
        logInternal(Log.ERROR, message, arg, null, null)
    }

    fun logVerbose(message: String?) {
        logInternal(Log.VERBOSE, message, null, null, null)
    }

    fun logVerbose(arg: Any?, message: String?) {
        logInternal(Log.VERBOSE, message, arg, null, null)
    }

    fun logWarn(message: String?) {
        logInternal(Log.WARN, message, null, null, null)
    }

    fun logWarn(message: String?, arg: Serializable?) {
        logInternal(Log.WARN, message, arg, null, null)
    }

    /**
     * The result is a read-only view: callers see keys added later but cannot change the map
     * through it.
     */
    override fun entries(): Set<Map.Entry<String, List<String>>> {
        val entries = (target as Map<String, List<String>>).entries
        return Collections.unmodifiableSet(entries)
    }

    fun logWarn(message: String?, arg1: Any?, arg2: Serializable?) {
        logInternal(Log.WARN, message, arg1, arg2, null)
    }

    override fun getClock(): Clock {
        return (target as MeasurementService).clock
    }

    abstract fun initialize()

    /**
     * Returns the stored list itself, or null when name has no list.
     */
    override fun getAll(name: String): List<String>? {
        return (target as Map<String, List<String>>)[name]
    }

    override fun getContext(): Context {
        return (target as MeasurementService).context
    }

    fun toFuture(): ResultFuture {
        return Tc_2.a.a(target as Delegate)
    }

    /**
     * The list is created and onKeyAdded fires before any value is validated, so a validateValue
     * that throws still leaves an empty list under name; values is iterated twice, once to
     * validate and once by addAll.
     */
    override fun addAll(name: String, values: Iterable<String>) {
        val strings: MutableList<String> = getOrCreateList(name)
        for (value in values) {
            validateValue(value)
        }
        strings.addAll(values)
    }

    /**
     * Writes the message to the Android log; warnings and errors are also recorded in the
     * tracker's error store.
     */
    fun logInternal(level: Int, message: String?, arg1: Any?, arg2: Any?, arg3: Serializable?) {
        // A null [target] leaves tracker null and takes the plain Android-log branch.
        val tracker = target as TrackerContext?
        var errorStore: ErrorStore? = null
        val logger: BaseLogger? = if (tracker != null) tracker.logger else null
        if (logger != null) {
            val tag: String = TrackerFlags.logTag.value() as String
            // Console output depends only on Log.isLoggable for the configured tag; the
            // error-store recording below does not depend on it.
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, format(message, arg1, arg2, arg3))
            }
            // WARN (5), ERROR (6) and higher levels are also recorded; VERBOSE, DEBUG and INFO
            // stop after console output.
            if (level >= Log.WARN) {
                // Locking on the shared logger keeps entry building and recording from
                // interleaving across threads using the same tracker.
                synchronized(logger) {
                    Check.requireNonNull(message)
                    val processFlag: Char
                    // 'C' when the tracker's process state is primary, 'c' otherwise.
                    if ((logger.target as TrackerContext).processState.isPrimary()) {
                        processFlag = 'C'
                    } else {
                        processFlag = 'c'
                    }
                    // Entry layout: "3", the character of the literal at index level (for
                    // Log.ERROR, index 6), the process flag, the tracker version, ":" and the
                    // message with each argument passed through TrackerLogger.toLogValue before
                    // format.
                    var entry = "3" + "01VDIWEA?"[level] + processFlag + TrackerVersion.value + ":" +
                        format(
                            message,
                            TrackerLogger.toLogValue(arg1),
                            TrackerLogger.toLogValue(arg2),
                            TrackerLogger.toLogValue(arg3)
                        )
                    // For example, a 1500-character entry keeps only its first 1024 characters.
                    if (entry.length > 1024) {
                        entry = entry.substring(0, 1024)
                    }
                    val store = (logger.target as TrackerContext).errorStore
                    // An absent or uninitialized store leaves errorStore null, so the entry is
                    // dropped.
                    if (store != null && store.initialized) {
                        errorStore = store
                    }
                    errorStore?.let { it.lastError.record(entry) }
                }
                return
            }
        } else {
            // Without a tracker or a tracker logger the message only reaches the Android log.
            val tag: String = TrackerFlags.logTag.value() as String
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, format(message, arg1, arg2, arg3))
            }
        }
    }

    /**
     * Validates before the list is created, unlike addAll, so a rejected value adds no new key.
     */
    fun add2(name: String, value: String) {
        validateValue(value)
        getOrCreateList(name).add(value)
    }

    fun getConfig(): MeasurementConfig {
        return (target as MeasurementService).config
    }

    /**
     * Each name is merged through addAll, so existing lists are appended to rather than replaced.
     */
    fun putAll(stringValues: StringValues) {
        stringValues.forEach { name, values -> addAll(name, values) }
    }

    fun getStorage(): MeasurementStorage {
        val storage = (target as MeasurementService).storage
        MeasurementService.checkCreated(storage)
        return storage
    }

    fun debug(message: String) {
        log(LogLevel.DEBUG, message)
    }

    abstract fun write(level: LogLevel, message: String)

    /**
     * onKeyAdded runs before the new list is put into the map, so the hook sees the map without
     * that key; an existing list is returned as is and callers mutate it in place.
     */
    fun getOrCreateList(key: String): MutableList<String> {
        val map = target as MutableMap<String, MutableList<String>>
        var values: MutableList<String>? = map[key]
        if (values == null) {
            values = ArrayList()
            onKeyAdded(key)
            map[key] = values
        }
        return values
    }

    override fun names(): Set<String> {
        return (target as Map<String, List<String>>).keys
    }

    /**
     * Returns null both when name has no list and when its list is empty.
     */
    fun getFirst(name: String): String? {
        val values: List<String>? = getAll(name)
        return if (values != null) values.firstOrNull() else null
    }

    fun getUtils(): MeasurementUtils {
        val utils = (target as MeasurementService).utils
        MeasurementService.checkCreated(utils)
        return utils
    }

    /** Passes the message to [write] when [level] is not below the minimum level in [target]. */
    fun log(level: LogLevel, message: String) {
        // Equal levels compare as 0 and are written.
        if ((target as LogLevel).compareTo(level) > 0) {
            return
        }
        write(level, message)
    }

    fun getRuntimeState(): AppState {
        val state = (target as TrackerContext).runtimeState
        Check.requireNonNull(state)
        return state
    }

    fun getTrackerConfig(): TrackerConfig {
        val config = (target as TrackerContext).config
        TrackerContext.ensureInitialized(config)
        return config
    }

    fun checkOnWorkerThread() {
        val scheduler = (target as MeasurementService).scheduler
        MeasurementService.checkStarted(scheduler)
        scheduler.checkWorkerThread()
    }

    fun getTrackerLogger(): TrackerLogger {
        val logger = (target as TrackerContext).logger
        TrackerContext.ensureInitialized(logger)
        return logger
    }

    fun trackClick(category: String, label: String) {
        // Uses "click" as both event name and action, with no extra parameters.
        trackEvent("click", "click", category, label) { }
    }

    /**
     * params runs after the three fixed keys are put, so it sees them in the bundle before it is
     * passed on.
     */
    fun trackEvent(
        event: String, action: String,
        category: String, label: String, params: (BundleWrapper) -> Unit
    ) {
        Timber.d("LogEvent event=$event, category=$category, label=$label")
        val bundle: BundleWrapper = BundleWrapper()
        bundle.putString("eventAction", action)
        bundle.putString("eventCategory", category)
        bundle.putString("eventLabel", label)
        params(bundle)
        val client = (target as FirebaseAnalytics).a
        client.g(q0_2(client, null, null, event, bundle.bundle, false, true))
    }

    override fun getLog(): EventLog {
        val log = (target as MeasurementService).log
        MeasurementService.checkStarted(log)
        return log
    }

    override fun getConfigStore(): ConfigStore {
        return (target as MeasurementService).configStore
    }

    companion object {
        /**
         * Joins the message and the non-empty string forms of the arguments: the message is
         * followed by ": ", the arguments are separated by ", ".
         *
         * @param message Text at the beginning of the result.
         * @param arg1 The object to format in a message.
         * @param arg2 The object to format in a message.
         * @param arg3 The object to format in a message.
         */
        @JvmStatic
        fun format(message: String?, arg1: Any?, arg2: Any?, arg3: Serializable?): String {
            // Null arguments become empty strings here and are skipped like empty ones below.
            val strArg1: String = toLogString(arg1)
            val strArg2: String = toLogString(arg2)
            val strArg3: String = toLogString(arg3)
            val builder: StringBuilder = StringBuilder()
            var separator: String
            if (!TextUtils.isEmpty(message)) {
                builder.append(message)
                separator = ": "
            } else {
                separator = ""
            }
            // nextSeparator is what goes before arg3: ", " when arg2 was written, otherwise the
            // separator arg2 would have used, so a skipped arg2 leaves no doubled separator; e.g.
            // ("m", "a", null, "c") gives "m: a, c" and (null, null, null, "c") gives "c".
            var nextSeparator = ", "
            if (!TextUtils.isEmpty(strArg1)) {
                builder.append(separator)
                builder.append(strArg1)
                separator = ", "
            }
            if (!TextUtils.isEmpty(strArg2)) {
                builder.append(separator)
                builder.append(strArg2)
            } else {
                nextSeparator = separator
            }
            if (!TextUtils.isEmpty(strArg3)) {
                builder.append(nextSeparator)
                builder.append(strArg3)
            }
            return builder.toString()
        }

        /**
         * Translates an object to a human readable string appropriate for log messages.
         *
         * Unlike [String#valueOf], no "null" string is returned if the argument is null. An empty
         * string is returned instead.
         *
         * @param value An instance of object which we want to convert to string.
         * @return String representing the contents of an object.
         */
        @JvmStatic
        fun toLogString(value: Any?): String {
            if (value == null) {
                return ""
            }
            if (value is String) {
                return value
            }
            if (value is Boolean) {
                return (if (value === java.lang.Boolean.TRUE) "true" else "false")
            }
            if (value is Throwable) {
                return value.toString()
            }
            // This renders all objects to the value the toString uses.
            return value.toString()
        }
    }
}
