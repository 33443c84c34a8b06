/*
 * Bundles many single-method interface implementations into one class whose integer kind picks the
 * collection built by construct, alongside no-op callbacks and fixed answers for seeking,
 * subtitles and menus. The companion holds standalone helpers: piecewise-linear interpolation,
 * byte-sequence builders from a byte range, Base64 or hex text and UTF-8, reading calendar-item
 * style attributes, and scheduling a delayed widget update job. No instance method reads or writes
 * state other than kind, so calls can come in any order. The companion's two nullable fields are
 * shared mutable state.
 */
package app.math

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Rect
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import callbacks.EventListener
import checks.Guard
import clock.ElapsedClock
import com.google.android.gms.internal.ads.v0_2
import com.google.android.gms.internal.measurement.H0_2
import crypto.CipherFactory
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import events.ResultListener
import extractor.MediaInput
import extractor.SeekTable
import extractor.UnseekableTable
import hex.HexDigits
import insets.WindowInsetsWrapper
import layout.PaddingState
import timber.log.Timber
import media.TrackFormat
import menu.MenuCallback
import menu.MenuModel
import modules.ModulePolicy
import modules.ModuleVersions
import prefs.SummarySource
import resources.StyleResources
import seeking.StreamSeeker
import selection.ModuleSelection
import shape.ShapeStyles
import storage.CorruptionPolicy
import styles.Styleables
import subtitles.CueParser
import subtitles.ParserFactory
import transition.FadeEvaluator
import transition.TransitionMath
import ui.InsetsListener
import work.NetworkConstraints
import work.OneTimeRequest
import work.OneTimeRequestBuilder
import work.WorkScheduler
import workdata.KeyValueBuilder
import java.io.Serializable
import java.security.Provider
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.TreeSet
import javax.crypto.Cipher
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

/**
 * kind is set once and is only read by construct; createCalendarItemStyle creates an instance with
 * kind 13, which takes construct's default branch.
 */
class MiscUtils(@JvmField val kind: Int): InsetsListener, CipherFactory, StreamSeeker, CorruptionPolicy, SummarySource,
    com.google.gson.internal.ObjectConstructor<Any>, ElapsedClock, ModulePolicy, MenuCallback, FadeEvaluator,
    ResultListener, EventListener, ParserFactory {

    override fun construct(): Any {
        // Kind 14 gives a sorted set and 21 a double-ended queue; every other value, negatives and
        // 13 included, gives an insertion-ordered map.
        val objectForEquals: Any = when (kind) {
            14 -> TreeSet<Any>()
            21 -> ArrayDeque<Any>()
            else -> LinkedHashMap<Any, Any>()
        }
        return objectForEquals
    }

    override fun onEvent() {}
    override fun startSeek(targetPosition: Long) { }
    /**
     * Casts without a check, so any Preference that is not an EditTextPreference throws
     * ClassCastException; null or empty text is replaced by a string resource.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        return if (TextUtils.isEmpty(editTextPreference.text)) {
            editTextPreference.context.getString(2132017724)
        } else {
            editTextPreference.text
        }
    }

    /**
     * The first value is lerped from toColor to the midpoint with endpoints 255 to 0, and the
     * second from the midpoint to fromCorner with the endpoints reversed, 0 to 255.
     */
    override fun evaluate(fromColor: Float, toColor: Float, fromCorner: Float): v0_2 {
        val midpoint = H0_2.c(fromCorner, toColor, 0.35f, toColor)
        val firstElement = TransitionMath.lerp(toColor, midpoint, fromColor, 255, 0)
        val secondElement = TransitionMath.lerp(midpoint, fromCorner, fromColor, 0, 255)
        return v0_2(firstElement, secondElement, false)
    }

    /**
     * Adds the insets to the given PaddingState in place, so the view's padding is the accumulated
     * state rather than only the current insets.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper, initialPadding: PaddingState): WindowInsetsWrapper {
        initialPadding.bottom += insets.bottomInset()

        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val paddingStart = insets.leftInset()
        val paddingEnd = insets.rightInset()

        // In RTL the start edge is the right edge, so the right inset goes to start; with left 10
        // and right 20 under RTL, start grows by 20 and end by 10.
        initialPadding.start += if (isRtl) paddingEnd else paddingStart
        initialPadding.end += if (isRtl) paddingStart else paddingEnd

        view.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        // The insets are returned as received, so views further down still see them.
        return insets
    }

    override fun onResult(code: Int, serializable: Serializable?) {  }

    override fun getCueReplacementBehavior(format: TrackFormat): Int = 1
    /**
     * The remote version is requested with the flag true only when the local version is 0.
     */
    override fun selectModule(context: Context, packageName: String, helper: ModuleVersions): ModuleSelection {
        val result = ModuleSelection()
        val isInstalled = helper.getLocalVersion(context, packageName)
        result.localVersion = isInstalled

        var current = if (isInstalled != 0) {
            helper.getRemoteVersion(context, packageName, false)
        } else {
            helper.getRemoteVersion(context, packageName, true)
        }
        result.remoteVersion = current

        val local = result.localVersion
        // Sets selection to 0 when neither version exists, to -1 when local is at least remote,
        // and to 1 otherwise; local 3 with remote 5 gives 1, and local 5 with remote 5 gives -1.
        if (local == 0 && current == 0) {
            current = 0
        } else if (local >= current) {
            current = -1
        } else {
            current = 1
        }
        result.selection = current
        return result
    }

    override fun getInstance(algorithm: String?, provider: Provider?): Any {
        // With a null provider the cipher comes from the default provider lookup; an unknown
        // algorithm makes Cipher.getInstance throw.
        return if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
    }

    override fun read(input: MediaInput): Long {
        return -1
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}

    override fun createSeekTable(): SeekTable {
        return UnseekableTable(-9223372036854775807)
    }

    override fun create(format: TrackFormat): CueParser {
        // supportsFormat always returns false, so a caller that checks it first never gets here.
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun supportsFormat(format: TrackFormat): Boolean {
        return false
    }

    override fun handleCorruption(e: CorruptionException): Any {
        // Rethrows, so a corrupt data file fails the read instead of being replaced with defaults.
        throw e
    }

    override fun elapsedRealtime(): Long {
        // Milliseconds since boot, including deep sleep, so wall-clock changes do not affect it.
        return SystemClock.elapsedRealtime()
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        return false
    }

    fun mapCode(droppedFrameCount: Int): Int {
        // Only 7 maps to 6; every other input, including negatives, maps to 3.
        return if (droppedFrameCount == 7) 6 else 3
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the return
     * inside apply returns from the whole function.
     */
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature?>? {
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).apply {
            return signatures
        }
    }

    companion object {
        @JvmField
        var defaultInstance: MiscUtils? = null
        @JvmField
        var altInstance: MiscUtils? = null

        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): MiscUtils {
            // A styleResId of 0 fails this check before any attributes are read.
            Guard.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)

            val attributes = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            val defaultValue = 0
            // The Rect takes attribute indices 0, 2, 1 and 3 as left, top, right and bottom, with
            // a default of 0 for each.
            val insets = Rect(
                attributes.getDimensionPixelOffset(0, defaultValue),
                attributes.getDimensionPixelOffset(2, defaultValue),
                attributes.getDimensionPixelOffset(1, defaultValue),
                attributes.getDimensionPixelOffset(3, defaultValue)
            )
            StyleResources.getColorStateList(
                context, attributes, 4
            )
            StyleResources.getColorStateList(
                context, attributes, 9
            )
            StyleResources.getColorStateList(
                context, attributes, 7
            )
            attributes.getDimensionPixelSize(8, defaultValue)
            val styleId = attributes.getResourceId(5, defaultValue)
            val styleId2 = attributes.getResourceId(6, defaultValue)
            ShapeStyles.builder(context, styleId, styleId2).build()
            // Recycling must follow the last attribute read, because the TypedArray cannot be used
            // after it.
            attributes.recycle()

            val style = MiscUtils(13)
            // The inset checks run after recycle, which is fine because the Rect already holds
            // copied ints.
            Guard.checkNonNegative(insets.left)
            Guard.checkNonNegative(insets.top)
            Guard.checkNonNegative(insets.right)
            Guard.checkNonNegative(insets.bottom)
            return style
        }

        @JvmStatic
        fun interpolate(x: Float, array1: FloatArray, array2: FloatArray): Float {
            val absoluteX = abs(x)
            val sign = sign(x)

            var index = java.util.Arrays.binarySearch(array1, absoluteX)
            return if (index >= 0) {
                sign * array2[index]
            } else {
                // With array1 [1,2,4] and array2 [10,20,40], x = -3 gives index -3 and insertion
                // point 2, so x0=2, x1=4, y0=20, y1=40, fraction 0.5, and the result is -30.
                val insertionPoint = -(index + 1)
                // Beyond the last x, the result extrapolates along the line from the origin
                // through the last point; x = 8 gives 40/4*8 = 80, and multiplying by the signed x
                // keeps the sign.
                if (insertionPoint - 1 >= array1.size - 1) {
                    val maxXValue = array1[array1.size - 1]
                    val maxYValue = array2[array1.size - 1]
                    if (maxXValue != 0.0f) {
                        maxYValue / maxXValue * x
                    } else {
                        0.0f
                    }
                } else {
                    val y0: Float
                    val y1: Float
                    val x0: Float
                    val x1: Float

                    // Below the first x, the segment starts at the origin; x = 0.5 gives 0.5 * 10
                    // = 5.
                    if (insertionPoint - 1 == -1) {
                        x1 = array1[0]
                        y1 = array2[0]
                        x0 = 0.0f
                        y0 = 0.0f
                    } else {
                        x0 = array1[insertionPoint - 1]
                        x1 = array1[insertionPoint]
                        y0 = array2[insertionPoint - 1]
                        y1 = array2[insertionPoint]
                    }

                    // Equal neighbouring x values give fraction 0, which avoids dividing by zero.
                    val fraction = if (x0 == x1) 0.0f else (absoluteX - x0) / (x1 - x0)
                    val clampedFraction = max(0.0f, min(1.0f, fraction))

                    sign * (y0 + clampedFraction * (y1 - y0))
                }
            }
        }

        @JvmStatic
        fun fromByteRange(goal: ByteArray, start: Int, byteCount: Int): ByteSequence {
            var count = byteCount
            // Sentinel value meaning "up to the end of the array".
            if (count == -1234567890) {
                count = goal.size
            }
            // The bounds are checked before copying, and copyOfRange returns a new array, so later
            // writes to goal do not change the sequence.
            ByteBounds.checkOffsetAndCount(goal.size.toLong(), start.toLong(), count.toLong())
            return ByteSequence(goal.copyOfRange(start, count + start))
        }

        @JvmStatic
        fun decodeBase64Url(base64Url: String): ByteSequence? {
            // Accepts both the standard alphabet (+ /) and the URL alphabet (- _), and skips
            // whitespace anywhere in the input.
            fun decodeBase64ToArray(base64: String): ByteArray? {
                // Get the input length without junk chars at the end
                var limit = base64.length
                while (limit > 0 && base64[limit - 1].let { it == '=' || it == '\n' || it == '\r' || it == ' ' || it == '\t' }) {
                    limit--
                }

                // Allocate the output array; it is trimmed at the end if too large
                val out = ByteArray((limit * 6L / 8L).toInt())

                var outCount = 0
                var inCount = 0

                // word only grows through shifts and is never masked; higher bits may overflow,
                // but toByte keeps only the low 8 bits of each shift.
                var word = 0

                // Loop through the base64 values
                for (i in 0 until limit) {
                    val char = base64[i]

                    val bits = when (char) {
                        in 'A'..'Z' -> char - 'A' // 0..25
                        in 'a'..'z' -> char - 'a' + 26 // 26..51
                        in '0'..'9' -> char - '0' + 52 // 52..61
                        '+', '-' -> 62
                        '/', '_' -> 63
                        '\n', '\r', ' ', '\t' -> continue
                        else -> return null
                    }

                    // Append this char's 6 bits to the word.
                    word = (word shl 6) or bits
                    // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                    inCount++
                    if (inCount % 4 == 0) {
                        // After 4 chars the low 24 bits of word hold 3 bytes, taken from high to
                        // low.
                        out[outCount++] = (word shr 16).toByte()
                        out[outCount++] = (word shr 8).toByte()
                        out[outCount++] = word.toByte()
                    }
                }

                // A leftover count of 1 is 6 bits, too few for a byte, so the input is rejected.
                when (inCount % 4) {
                    1 -> return null // Dangling single Base64 char.
                    2 -> { // 2 dangling Base64 chars (12 bits = 1 byte).
                        // word holds 12 new bits; shifting left 12 and right 16 keeps bits 4 to
                        // 11, which is the one whole byte.
                        out[outCount++] = (word shl 12 shr 16).toByte()
                    }

                    3 -> { // 3 dangling Base64 chars (18 bits = 2 bytes).
                        // Shifting 6 more pads the 18 bits to 24, so the top two bytes come out
                        // like a full group; "TWE" gives 2 bytes.
                        word = word shl 6
                        out[outCount++] = (word shr 16).toByte()
                        out[outCount++] = (word shr 8).toByte()
                    }
                }

                // Trim the output if fewer bytes were written than allocated.
                return if (outCount == out.size) out else out.copyOf(outCount)
            }

            val decoded = decodeBase64ToArray(base64Url)
            return if (decoded != null) ByteSequence(decoded) else null
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteSequence {
            // An odd length throws IllegalArgumentException before anything is allocated.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The first char of each pair is the high nibble; "1f" gives 1 shl 4 = 16, plus
                // 15, for 31.
                val d1 = HexDigits.decodeHexDigit(hex[i * 2]) shl 4
                val d2 = HexDigits.decodeHexDigit(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteSequence(result)
        }

        @JvmStatic
        fun encodeUtf8(string: String): ByteSequence {
            val okioString = ByteSequence(string.toByteArray(Charsets.UTF_8))
            // The source string is stored next to the encoded bytes, so the sequence holds both.
            okioString.utf8 = string
            return okioString
        }

        @JvmStatic
        fun enqueueWidgetUpdater(
            workManager: WorkScheduler,
            appWidgetId: Int,
            accessToken: String,
            existingWorkPolicy: Int = 4
        ) {
            // One hour, which becomes 3,600,000 ms of initial delay.
            val interval = 1.toDuration(DurationUnit.HOURS)
            // A negative widget id is only logged, and no work is enqueued.
            if (appWidgetId < 0) {
                Timber.d(
                    "AppWidgetId $appWidgetId is invalid. Will not enqueue new worker."
                )
            } else {
                val duration = interval.toJavaDuration()
                val request = OneTimeRequestBuilder(WidgetUpdateWorker::class.java).apply {
                    spec.setInitialDelay(
                        duration.toMillis()
                    )
                }
                    .apply {
                        val constraints = NetworkConstraints(2, false, 14)
                        spec.constraints = constraints
                    }.let { builder ->
                        builder.addTag(accessToken) as OneTimeRequestBuilder
                    }
                    .apply {
                        val pair = "access_token" to appWidgetId
                        val dataBuilder = KeyValueBuilder(2)
                        // The pair's second (the widget id) and first ("access_token") are passed
                        // to putValue in that order.
                        dataBuilder.putValue(pair.second, pair.first)
                        val inputData = dataBuilder.build()
                        spec.input = inputData
                    }
                    .build() as OneTimeRequest

                // Start the work request
                workManager.enqueueUniqueWork(
                    "WidgetUpdateWorker-id-$appWidgetId",
                    existingWorkPolicy,
                    request
                )
            }
        }
    }
}
