/*
 * Collects shared helpers in the companion of an abstract class whose instance side is a set of
 * abstract edge, margin, swipe and event hooks left to subclasses. The helpers cover a POST that
 * follows 307/308 redirects, packing and clamping four layout bounds into one Long, view-tag
 * holders, text, color and error checks, composable UI functions, UUID bytes, recursive removal,
 * polymorphic serializer lookup, cached coroutine dispatchers, HTTP status-line parsing and
 * data-store file paths. Among the UI functions, ImageTile places AlbumCoverImage and TitleBlock,
 * TitleBlock places ExpandableText and PlayButton, and ExpandableText places ExpandToggleButton.
 * Each UI function turns its changed mask into a dirty mask with three bits per parameter, hands
 * the relevant bits to its callees, and stores a lambda in scope.d that calls itself again with
 * changed or 1.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util

import N0.W0_2
import R.I3_2
import R.J3_2
import R.K3_2
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.LocalContext
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import b0.P0_2
import app.text.LabelContent
import buttons.PlayButtonSingletons
import cards.ScheduleCards
import icons.RotatingIconContent
import images.ImageTransformation
import schedule.ScheduleEntry
import schedule.ScheduleListContent
import schedule.ScheduleViewModel
import textlayout.TextLayoutCallback
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ProtocolException
import java.nio.ByteBuffer
import java.time.LocalDate
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Abstract base: the companion holds the static helpers, and a subclass must implement every
 * abstract hook declared after the companion.
 */
abstract class CommonUtils {

    companion object {

        @JvmField
        var sSessionCache: u0.g_2? = null

        /**
         * Same kind of null-initialised public static slot as sSessionCache, typed u0.c_2.
         */
        @JvmField
        var sLoaderCache: u0.c_2? = null

        /**
         * Same kind of null-initialised public static slot, typed w0.b_2.
         */
        @JvmField
        var sRequestPool: w0.b_2? = null

        /**
         * Same kind of null-initialised public static slot, typed A0.f_2.
         */
        @JvmField
        var sDefaultFactory: A0.f_2? = null

        /**
         * Sends body and headers to url and returns the bytes that C7.b_2.b reads from the
         * connection. If reading throws InvalidResponseCodeException with code 307 or 308 and a
         * Location header, the request is rebuilt with the new URI and tried again, at most five
         * times. Every other failure, including a sixth redirect, reaches the outer catch and is
         * rethrown wrapped in MediaDrmCallbackException. As a result, callers only ever see that
         * exception type.
         */
        @JvmStatic
        @Throws(MediaDrmCallbackException::class)
        fun postWithRedirects(
            client: F2.f_2,
            url: String,
            body: ByteArray,
            headers: Map<String, String>
        ): ByteArray {
            // One stream object serves every attempt, and the outer catch reads its fields again
            // after a failure.
            val stream = F2.t(client)
            Collections.emptyMap<Any, Any>()
            val uri = Uri.parse(url)
            C2.c_2.k(uri, "The uri must be set.")
            // Declared var because each followed redirect replaces it with a copy built from
            // request.a().
            var request = F2.j_2(uri, 0L, 2, body, headers, 0L, -1L, null, 1)
            // Counts the redirects already followed. It only grows, and the redirect check
            // compares it against 5.
            var redirectCount = 0
            try {
                while (true) {
                    val connection = F2.h_2(stream, request)
                    try {
                        // A successful read returns directly out of the loop, and the finally
                        // block still runs for this connection first.
                        return C7.b_2.b(connection)
                    } catch (exception: HttpDataSource.InvalidResponseCodeException) {
                        // Only the response code and headers carried by the exception decide
                        // whether a redirect is followed.
                        val responseCode = exception.responseCode
                        var location: String? = null
                        // Only temporary and permanent redirects are followed, at most five times.
                        if ((responseCode == 307 || responseCode == 308) && redirectCount < 5) {
                            // headerFields can be null. In that case location stays null and the
                            // original exception is rethrown.
                            val responseHeaders = exception.headerFields
                            if (responseHeaders != null) {
                                val locationList = responseHeaders["Location"]
                                if (!locationList.isNullOrEmpty()) {
                                    // Only the first Location value is used, and any further
                                    // values are ignored.
                                    location = locationList[0]
                                }
                            }
                        }
                        // A non-redirect code, an empty Location, or a redirect after five have
                        // been followed all rethrow here, and the outer catch wraps the exception.
                        if (location == null) throw exception
                        // Trace: after five redirects redirectCount is 5, so the test
                        // redirectCount < 5 fails on the next 307 and that response is rethrown.
                        redirectCount++
                        val builder = request.a()
                        // Only field a of the builder is replaced, with the parsed Location URI,
                        // before the builder's a() produces the next request.
                        builder.a = Uri.parse(location)
                        request = builder.a()
                    } finally {
                        // Runs on success and after every redirect, so each connection goes to
                        // C2.G_2.f before the next loop pass opens another one.
                        C2.G_2.f(connection)
                    }
                }
            } catch (exception: Exception) {
                stream.c!!
                stream.a.w()
                // The cause is kept inside the MediaDrmCallbackException, so callers can still
                // inspect the original HTTP or I/O error.
                throw MediaDrmCallbackException(exception)
            }
        }

        /**
         * Both minimums are 0. Flag bit 2 replaces maxWidth with Int.MAX_VALUE, and flag bit 8
         * does the same for maxHeight. Example: flags 10 (2 or 8) yields both maximums unbounded
         * whatever was passed. With flags 0, a negative maximum fails the checks in
         * createConstraints.
         */
        @JvmStatic
        fun createConstraintsWithFlags(
            maxWidth: Int, maxHeight: Int, flags: Int,
        ): Long = createConstraints(
            0, if (flags and 2 != 0) Int.MAX_VALUE else maxWidth,
            0, if (flags and 8 != 0) Int.MAX_VALUE else maxHeight
        )

        /**
         * Splits input into its upper 32 bits and lower 32 bits. Each half goes to bh.c_2.k0
         * together with a pair of values read from start (k and i for the upper half, j and h for
         * the lower), and wh.i_2.h joins the two results into the returned Long.
         */
        @JvmStatic
        fun coerceConstraints(start: Long, input: Long): Long {
            return wh.i_2.h(
                bh.c_2.k0((input shr 32).toInt(), i1.a_2.k(start), i1.a_2.i(start)),
                bh.c_2.k0((input and 0xffffffffL).toInt(), i1.a_2.j(start), i1.a_2.h(start))
            )
        }

        /**
         * Each of the four values read from constraints goes to bh.c_2.k0 with a pair from start:
         * the first two with start's k and i, the last two with j and h. The four results are
         * passed to createConstraints, so its checks and packing apply to them.
         */
        @JvmStatic
        fun maxConstraints(start: Long, constraints: Long): Long =
            createConstraints(
                bh.c_2.k0(i1.a_2.k(constraints), i1.a_2.k(start), i1.a_2.i(start)),
                bh.c_2.k0(i1.a_2.i(constraints), i1.a_2.k(start), i1.a_2.i(start)),
                bh.c_2.k0(i1.a_2.j(constraints), i1.a_2.j(start), i1.a_2.h(start)),
                bh.c_2.k0(i1.a_2.h(constraints), i1.a_2.j(start), i1.a_2.h(start))
            )

        /**
         * Passes height with the j and h values of constraints to bh.c_2.k0. constrainWidth below
         * follows the same pattern with k and i.
         */
        @JvmStatic
        fun constrainHeight(height: Int, constraints: Long): Int {
            return bh.c_2.k0(height, i1.a_2.j(constraints), i1.a_2.h(constraints))
        }

        @JvmStatic
        fun constrainWidth(width: Int, constraints: Long): Int {
            return bh.c_2.k0(width, i1.a_2.k(constraints), i1.a_2.i(constraints))
        }

        /**
         * Each failed check hands a message naming the offending values to o4.a_2.N. The checks
         * require both minimums to be at least 0 and each maximum to be at least its minimum.
         * Example: minWidth 10 with maxWidth 5 produces the message "maxWidth(5) must be >= than
         * minWidth(10)".
         */
        @JvmStatic
        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            if (maxWidth < minWidth) o4.a_2.N("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
            if (maxHeight < minHeight) o4.a_2.N("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
            if (!(minWidth >= 0 && minHeight >= 0)) o4.a_2.N("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
            return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        /**
         * Packs the four bounds into one Long. Bits 0–1 hold a tag for the width field size,
         * minWidth starts at bit 2 with minHeight after it, and maxWidth starts at bit 33 with
         * maxHeight after it. Minimums must be non-negative, which createConstraints checks before
         * calling this method.
         */
        @JvmStatic
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // An unbounded maximum is stored as 0 and needs no room, so the field size comes from
            // the minimum. Example: maxHeight Int.MAX_VALUE with minHeight 100 sizes the height
            // fields from 100.
            val height = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
            val heightMask = maxSizeMask(height)
            val width = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
            val widthMask = maxSizeMask(width)
            // Each min pair and each max pair shares 31 bits. Example: width 1080 (13 bits) with
            // height 40000 (16 bits) sums to 29 and fits, while width 70000 (18) with height 20000
            // (15) sums to 33 and throws.
            if (heightMask + widthMask > 31) {
                throw IllegalArgumentException("Can't represent a width of $width and height of $height in Constraints")
            }
            // Maximum values are stored plus one so that Int.MAX_VALUE wraps to 0.
            val maxWidthValue = maxWidth + 1
            // Traced for maxWidth Int.MAX_VALUE: adding 1 gives Int.MIN_VALUE, shr 31 gives −1,
            // inv gives 0, so the field becomes 0. For any non-negative value, shr 31 gives 0, inv
            // gives −1, and the value passes through unchanged.
            val maxWidthEncoded = maxWidthValue and (maxWidthValue shr 31).inv()
            val maxHeightValue = maxHeight + 1
            val maxHeightEncoded = maxHeightValue and (maxHeightValue shr 31).inv()
            // The else branch is only reached with 0xFF, which the size check above has already
            // rejected.
            val maskBits = when (widthMask) {
                13 -> 0
                18 -> 3
                15 -> 1
                16 -> 2
                else -> 0
            }
            // Turns the tag into the extra width bits beyond 13: tag 0 gives 0, tag 1 gives 2, tag
            // 2 gives 3 and tag 3 gives 5, matching field sizes 13, 15, 16 and 18.
            val totalBits = ((maskBits and 2) shr 1) * 3 + ((maskBits and 1) shl 1)
            // minHeight begins right after the minWidth field, at bit 2 + 13 + extra. Example: tag
            // 1 puts it at bit 17.
            val bitsAfterTotal = totalBits + 15
            // maxHeight begins right after the maxWidth field, at bit 33 + 13 + extra. Example:
            // tag 3 puts it at bit 51, leaving exactly 13 bits up to bit 63.
            val bitsAfterHeight = totalBits + 46
            // The fields are ORed together, so every value has to fit its field. The size check,
            // together with the thresholds in maxSizeMask that leave room for the +1, keeps min ≤
            // max inputs inside their fields.
            return (maxWidthEncoded.toLong() shl 33) or (maskBits.toLong() or (minWidth.toLong() shl 2)) or
                (minHeight.toLong() shl bitsAfterTotal) or (maxHeightEncoded.toLong() shl bitsAfterHeight)
        }

        // Number of bits needed to store a dimension of the given size.
        @JvmStatic
        fun maxSizeMask(size: Int): Int {
            // Each threshold is one below 2^n − 1, so a maximum stored as value + 1 still fits.
            // Example: 8190 + 1 = 8191 is the 13-bit limit. 0xFF marks a size that fits no field
            // and forces the sum check in packConstraints over 31.
            return when {
                size < 8191 -> 13
                size < 32767 -> 15
                size < 65535 -> 16
                size < 262143 -> 18
                else -> 0xFF
            }
        }

        // Largest value the other dimension may take when one dimension has the given size.
        @JvmStatic
        fun maxAllowedForSize(size: Int): Int {
            // Mirrors maxSizeMask with the remaining bits: a 13-bit side leaves 18 bits (262142,
            // which is 2^18 − 2 because of the +1 encoding), a 15-bit side leaves 16 bits (65534),
            // a 16-bit side leaves 15 bits (32766), and an 18-bit side leaves 13 bits (8190).
            return when {
                size < 8191 -> 262142
                size < 32767 -> 65534
                size < 65535 -> 32766
                else -> {
                    // Sizes of 262143 or more would need more than 18 bits and throw, so only
                    // sizes from 65535 to 262142 fall through to 8190.
                    if (size >= 262143) {
                        throw IllegalArgumentException(A0.G_2.e(size, "Can't represent a size of ", " in Constraints"))
                    }
                    8190
                }
            }
        }

        @JvmStatic
        fun containsOffset(start: Long, end: Long): Boolean {
            // Reads the upper 32 bits of end as one coordinate and the lower 32 bits as the other.
            // Returns true only when the first lies between start's k and i values and the second
            // between its j and h values, with both ends included.
            return i1.a_2.k(start) <= (end shr 32).toInt() && (end shr 32).toInt() <= i1.a_2.i(start) && i1.a_2.j(start) <= (end and 0xffffffffL).toInt() && (end and 0xffffffffL).toInt() <= i1.a_2.h(start)
        }

        @JvmStatic
        fun resourceIdToString(context: Context, resourceId: Int): String {
            // IDs up to 16777215 (0xFFFFFF, top byte zero) are returned as plain numbers without a
            // lookup.
            if (resourceId <= 16777215) {
                return resourceId.toString()
            }
            // Any other ID is turned into its resource name, and a NotFoundException falls back to
            // the decimal number, so the method always returns a string.
            return try {
                context.resources.getResourceName(resourceId)
            } catch (exception: Resources.NotFoundException) {
                resourceId.toString()
            }
        }

        @JvmStatic
        fun offsetConstraints(offsetX: Int, offsetY: Int, constraints: Long): Long {
            val minWidthWithOffset = i1.a_2.k(constraints) + offsetX
            val minWidth = if (minWidthWithOffset < 0) 0 else minWidthWithOffset
            val maxWidth = i1.a_2.i(constraints)
            val maxWidthWithOffset = if (maxWidth == Int.MAX_VALUE) maxWidth else maxWidth + offsetX
            val maxWidthAdjusted = if (maxWidthWithOffset < 0) 0 else maxWidthWithOffset
            val minHeightWithOffset = i1.a_2.j(constraints) + offsetY
            val minHeight = if (minHeightWithOffset < 0) 0 else minHeightWithOffset
            val maxHeight = i1.a_2.h(constraints)
            val maxHeightWithOffset = if (maxHeight == Int.MAX_VALUE) maxHeight else maxHeight + offsetY
            val maxHeightAdjusted = if (maxHeightWithOffset < 0) 0 else maxHeightWithOffset
            // Both bounds move by the same amount and are floored at the same 0, so a valid min ≤
            // max pair stays ordered as long as no addition overflows. createConstraints still
            // checks the result.
            return createConstraints(minWidth, maxWidthAdjusted, minHeight, maxHeightAdjusted)
        }

        @JvmStatic
        fun cancelViewJobs(root: View) {
            val views = E0.c_2.f0(N1.V(root, null))
            while (views.hasNext()) {
                val listeners = getViewHolder(views.next() as View).a
                for (i in listeners.lastIndex downTo 0) {
                    (listeners[i] as W0_2).a.d()
                }
            }
        }

        @JvmStatic
        fun getViewHolder(view: View): U1.a_2 {
            var viewHolder = view.getTag(2131362503) as U1.a_2?
            if (viewHolder == null) {
                viewHolder = U1.a_2()
                view.setTag(2131362503, viewHolder)
            }
            return viewHolder
        }

        @JvmStatic
        fun hasUrlSpan(text: V0.f_2): Boolean {
            val textLength = text.a.length
            val spans = text.d ?: return false
            for (i in spans.indices) {
                val range = spans[i] as V0.d_2<*>
                val annotation = range.a
                if (annotation is V0.l && V0.g_2.c(0, textLength, range.b, range.c)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun contrastRatio(overlayColor: Long, overlayAlpha: Float, contentColor: Long, backgroundColor: Long): Float {
            val blendedColor = graphics.bridge.K_2.m(u0.u_2.b(overlayAlpha, overlayColor), backgroundColor)
            val luminance1 = graphics.bridge.K_2.y(graphics.bridge.K_2.m(contentColor, blendedColor)) + 0.05f
            val luminance2 = graphics.bridge.K_2.y(blendedColor) + 0.05f
            return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2)
        }

        @JvmStatic
        fun initNotificationDelegation(context: Context) {
            if (l6.a_2.P(context).getBoolean("proxy_notification_initialized", false)) return

            val isDelegationEnabled = try {
                val applicationContext = context.applicationContext
                val packageManager = applicationContext.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
                    if (applicationInfo != null) {
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                        } else true
                    } else true
                } else true
            } catch (exception: PackageManager.NameNotFoundException) {
                true
            }
            // On API 29 and above, D8.w_2 is built with the flag and a fresh J6.h_2, and its run()
            // executes directly on the calling thread. Below 29, only wh.i_2.D(null) is called.
            if (Build.VERSION.SDK_INT >= 29) {
                val completionSource = J6.h_2()
                D8.w_2(context, isDelegationEnabled, completionSource).run()
            } else {
                wh.i_2.D(null)
            }
        }

        @JvmStatic
        fun isResourceBusyError(exception: Throwable): Boolean {
            return C2.G_2.a == 34
                    && exception is NoSuchMethodError
                    && exception.message != null
                    && exception.message!!.contains("Landroid/media/ResourceBusyException;.<init>(")
        }

        @JvmStatic
        fun isNotProvisionedError(exception: Throwable): Boolean {
            return C2.G_2.a == 34
                    && exception is NoSuchMethodError
                    && exception.message != null
                    && exception.message!!.contains("Landroid/media/NotProvisionedException;.<init>(")
        }

        @JvmStatic
        fun AlbumCoverImage(albumCoverUrl: String, composer: b0.o_2, changed: Int) {
            composer.T(96314527)
            val dirty = if ((changed and 6) == 0) (if (composer.f(albumCoverUrl)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                val size = 106f
                val emptyModifier = n0.l.a
                val rowModifier = androidx.compose.foundation.layout.a_2.m(emptyModifier, 0f, 24f, 0f, 0f, 13)
                val measurePolicy = E.v0_2.b(E.m_2.e, n0.b_2.j, composer, 6)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = n0.a_2.d(composer, rowModifier)
                val factory = M0.j_2.b
                // The same node sequence recurs in every layout block of this file. composer.V()
                // comes first, then composer.l(factory) when composer.O is true or composer.e0()
                // otherwise. The measure policy, local map, key hash and modifier are then each
                // set through b0.d_2.S or qh.a_2.m with their M0.j_2 setter. The key hash is only
                // written when composer.O is true or composer.G() differs.
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                b0.d_2.S(composer, measurePolicy, M0.j_2.f)
                b0.d_2.S(composer, localMap, M0.j_2.e)
                val setCompositeKeyHash = M0.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                b0.d_2.S(composer, materializedModifier, M0.j_2.d)
                // Resource 2131231133 is loaded once per pass and handed to L4.p_2.c together with
                // the URL and the text "Album Cover".
                val placeholder = Eg.l.O(2131231133, composer, 0)
                L4.p_2.c(
                    albumCoverUrl, "Album Cover",
                    androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.i(emptyModifier, size), 0f, 0f, 0f, 8f, 7),
                    placeholder, null, null, composer, (dirty and 0xe) or 0x1b0, 0, 65520
                )
                // Every block opened with composer.V() in this file ends with composer.p(true) on
                // the same path, and every composer.R(...) is followed by composer.p(false).
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                // changed or 1 sets bit 0 on the re-entry call. ExpandableText and OutlinedLabel
                // test that bit to decide whether to keep the modifiers passed in.
                scope.d = { nextComposer, _ -> AlbumCoverImage(albumCoverUrl, nextComposer, changed or 1) }
            }
        }

        @JvmStatic
        fun DateSection(
            viewModel: ScheduleViewModel,
            tappedDate: LocalDate,
            onItemClick: () -> Unit,
            onDateTapped: (tappedDate: LocalDate, timeInMillis: Long) -> Unit,
            composer: b0.o_2,
            changed: Int
        ) {
            composer.T(-1552213604)
            // The four parameters occupy bits 1–2, 4–5, 7–8 and 10–11. Trace: with changed 0 and
            // every composer.h false, dirty becomes 2 | 16 | 128 | 1024 = 1170, which matches the
            // skip test below exactly. Bit 0 set, or any h returning true, forces the body to run.
            var dirty = if ((changed and 6) == 0) (if (composer.h(viewModel)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(tappedDate)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onItemClick)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onDateTapped)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.L()
            } else {
                // timeline is read as a List through Eg.l.z. extras keeps the object returned by
                // Eg.l.z and is only compared through composer.f below.
                val timeline = Eg.l.z(viewModel.timeline, composer).value as List<*>
                val extras = Eg.l.z(viewModel.extras, composer)
                val emptyModifier = n0.l.a
                val columnModifier = androidx.compose.ui.input.nestedscroll.a_2.a(
                    androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c, 16f, 0f, 2),
                    N0.Q_2.C(composer), null
                )
                val measurePolicy = E.A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = n0.a_2.d(composer, columnModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                b0.d_2.S(composer, measurePolicy, M0.j_2.f)
                b0.d_2.S(composer, localMap, M0.j_2.e)
                val setCompositeKeyHash = M0.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                b0.d_2.S(composer, materializedModifier, M0.j_2.d)
                // Shifts onItemClick's bits from 0x380 into 0x1c00 of the callee's flags, with 6
                // in the low bits, and passes the string resource 2132017421.
                o4.a_2.a(emptyModifier, F7.s_2.a0(2132017421, composer), null, onItemClick, null, null, 0f, composer, ((dirty shl 3) and 0x1c00) or 6, 116)
                val listModifier = androidx.compose.foundation.layout.c_2.b(emptyModifier, 1f)
                composer.R(-2108671939)
                // The Boolean or operators do not short-circuit, so composer.f and every
                // composer.h call run on each pass. The list content is rebuilt when any of them
                // reports true or when onDateTapped's bits read 2048.
                val invalid = ((dirty and 0x1c00) == 2048) or (composer.f(extras) or composer.h(viewModel) or composer.h(timeline) or composer.h(tappedDate))
                var content = composer.G()
                // A stored slot still equal to b0.k_2.a means nothing was cached yet, so a new
                // ScheduleListContent is built and stored with composer.b0.
                if (invalid || content == b0.k_2.a) {
                    val listContent = ScheduleListContent(timeline, viewModel, extras, tappedDate, onDateTapped)
                    composer.b0(listContent)
                    content = listContent
                }
                val listContentBlock = content as (Any?) -> Unit
                composer.p(false)
                o4.a_2.f(listModifier, null, null, false, null, null, null, false, listContentBlock, composer, 6, 254)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { nextComposer, _ -> DateSection(viewModel, tappedDate, onItemClick, onDateTapped, nextComposer, changed or 1) }
            }
        }

        @JvmStatic
        fun TitleBlock(
            changed: Int,
            defaults: Int,
            composer: b0.o_2,
            title: String,
            subTitle: String,
            modifier: n0.o_2?,
            onClick: () -> Unit,
            centered: Boolean
        ) {
            var isCentered = centered
            composer.T(1380215648)
            var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(subTitle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 256 else 128)
            }
            val modifierDefault = defaults and 8
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                // A defaulted parameter gets both bits (0xc00 or 0x6000). That includes the lower
                // bit the skip test expects, so a defaulted parameter never prevents skipping.
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
            }
            val centeredDefault = defaults and 0x10
            if (centeredDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(isCentered)) 16384 else 8192)
            }
            // 0x2493 tests bit 0 and the lower bit of each of the five parameters. 9362 is 2 | 16
            // | 128 | 1024 | 8192, which is the value produced when every check returned false.
            if ((dirty and 0x2493) == 9362 && composer.x()) {
                composer.L()
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = n0.l.a
                }
                if (centeredDefault != 0) {
                    isCentered = true
                }
                var horizontalAlignment: n0.e_2 = n0.b_2.n
                val textAlign: Int
                // Not centered selects n0.b_2.m and text alignment 5. Centered keeps n0.b_2.n and
                // uses 3. Example: ImageTile's vertical branch passes centered false but defaults
                // 24 (8 or 16), so the title ends up centered.
                if (!isCentered) {
                    horizontalAlignment = n0.b_2.m
                    textAlign = 5
                } else {
                    textAlign = 3
                }
                val measurePolicy = E.A_2.a(E.m_2.g(8f), horizontalAlignment, composer, 6)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = n0.a_2.d(composer, resolvedModifier!!)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                b0.d_2.S(composer, measurePolicy, M0.j_2.f)
                b0.d_2.S(composer, localMap, M0.j_2.e)
                val setCompositeKeyHash = M0.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                b0.d_2.S(composer, materializedModifier, M0.j_2.d)
                val textColor = Eg.d_2.C(2131100470, composer)
                val textStyle = (composer.k(K3_2.b) as J3_2).e
                // Passes the title's own bits (dirty and 0xe), color resource 2131100470, and the
                // text style e read from composer.k(K3_2.b).
                I3_2.b(
                    title, null, textColor, 0L, null, null, null, 0L, null, g1.i_2(textAlign), 0L, 2, false, 1, 0, null,
                    textStyle, composer, dirty and 0xe, 3120, 54778
                )
                // shr 3 moves subTitle's bits into the first slot of ExpandableText. Both
                // modifiers are null there, and ExpandableText replaces them with n0.l.a on a
                // first pass.
                ExpandableText(subTitle, null, null, Eg.d_2.C(2131100470, composer), g1.i_2(textAlign), composer, (dirty shr 3) and 0xe)
                // shr 6 moves onClick's bits from 0x180 into PlayButton's first slot.
                PlayButton(onClick, composer, (dirty shr 6) and 0xe)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                // The lambda captures the resolved modifier and centered values rather than the
                // original arguments, so a re-entry call passes already-defaulted values.
                scope.d = { nextComposer, _ -> TitleBlock(changed or 1, defaults, nextComposer, title, subTitle, resolvedModifier, onClick, isCentered) }
            }
        }

        @JvmStatic
        fun DateLabel(item: ScheduleEntry, date: LocalDate, title: String, modifier: n0.o_2, composer: b0.o_2, changed: Int) {
            composer.T(1716603543)
            var dirty = if ((changed and 6) == 0) (if (composer.f(item)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(date)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(title)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.L()
            } else {
                val itemTitle = item.title
                // Converts java.time.LocalDate to kotlinx.datetime.LocalDate because ScheduleCard
                // takes the latter.
                val kotlinDate = kotlinx.datetime.LocalDate(date)
                ScheduleCards.ScheduleCard(
                    itemTitle, item.description, kotlinDate, true, item.imageUrl, modifier, title, null, item.category, null, null, composer,
                    ((dirty shl 6) and 0x70000) or 0xc00c00 or ((dirty shl 12) and 0x380000), 0, 1536
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { nextComposer, _ -> DateLabel(item, date, title, modifier, nextComposer, changed or 1) }
            }
        }

        @JvmStatic
        fun ImageTile(
            horizontal: Boolean,
            imageUrl: String,
            title: String,
            description: String,
            modifier: n0.o_2,
            onPlayClick: () -> Unit,
            composer: b0.o_2,
            changed: Int
        ) {
            composer.T(-1565677529)
            // Six parameters occupy slots 0–5 at three bits each. The skip value 74898 (0x12492)
            // is the lower bit of every slot with bit 0 clear.
            var dirty = if ((changed and 6) == 0) (if (composer.g(horizontal)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(imageUrl)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(title)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(description)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onPlayClick)) 131072 else 65536)
            }
            if ((0x12493 and dirty) == 74898 && composer.x()) {
                composer.L()
            } else {
                // The caller's modifier, with 24f and spacing added through the layout helpers,
                // goes to the inner row or column, not to the image box.
                val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, 24f, 0f, 2)
                val spacing = 16f
                val contentModifier = androidx.compose.foundation.layout.a_2.m(paddedModifier, 0f, 0f, 0f, spacing, 7)
                val emptyModifier = n0.l.a
                composer.R(1954030840)
                val context = composer.k(LocalContext) as Context
                val placeholderColor = Eg.d_2.C(2131100476, composer)
                // Builds an image request from imageUrl with ImageTransformation(context). Fields
                // s and u each get a new ColorDrawable made from color resource 2131100476, and r
                // and t are set to 0.
                val requestBuilder = V4.h_2(context)
                requestBuilder.c = imageUrl
                requestBuilder.v = W4.e_2()
                requestBuilder.c()
                // shr 3 moves imageUrl's bits into the first slot, which is the slot
                // AlbumCoverImage reads for albumCoverUrl.
                val coverChanged = (dirty shr 3) and 0xe
                requestBuilder.s = ColorDrawable(graphics.bridge.K_2.F(placeholderColor))
                requestBuilder.r = 0
                requestBuilder.h = c5.a_2.I0(arrayOf<Y4.b_2>(ImageTransformation(context)).toList())
                requestBuilder.u = ColorDrawable(graphics.bridge.K_2.F(placeholderColor))
                requestBuilder.t = 0
                val request = requestBuilder.a()
                val contentScale = K0.j_2.b
                val painter = L4.p_2.h(request, composer)
                composer.p(false)
                // The painter from L4.p_2.h goes to androidx.compose.ui.draw.a_2.d on the empty
                // modifier with contentScale K0.j_2.b, giving the outer box.
                val boxModifier = androidx.compose.ui.draw.a_2.d(emptyModifier, painter, null, contentScale, 0f, null, 54)
                val boxMeasurePolicy = E.t.e(n0.b_2.a, false)
                val boxKeyHash = composer.P
                val boxLocalMap = composer.m()
                val materializedBox = n0.a_2.d(composer, boxModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy = M0.j_2.f
                b0.d_2.S(composer, boxMeasurePolicy, setMeasurePolicy)
                val setLocalMap = M0.j_2.e
                b0.d_2.S(composer, boxLocalMap, setLocalMap)
                val setCompositeKeyHash = M0.j_2.g
                if (composer.O || composer.G() != boxKeyHash) {
                    qh.a_2.m(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
                }
                val setModifier = M0.j_2.d
                b0.d_2.S(composer, materializedBox, setModifier)
                // Horizontal places TitleBlock and then the cover image in a row. Vertical places
                // the cover image and then TitleBlock in a column.
                if (horizontal) {
                    composer.R(-1920187674)
                    val rowModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.b(contentModifier, 1f), 0f, spacing, 0f, 0f, 13
                    )
                    val rowMeasurePolicy = E.v0_2.b(E.m_2.g, n0.b_2.j, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val materializedRow = n0.a_2.d(composer, rowModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.e0()
                    }
                    b0.d_2.S(composer, rowMeasurePolicy, setMeasurePolicy)
                    b0.d_2.S(composer, rowLocalMap, setLocalMap)
                    if (composer.O || composer.G() != rowKeyHash) {
                        qh.a_2.m(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    b0.d_2.S(composer, materializedRow, setModifier)
                    val textModifier = E.z0_2.a.a(emptyModifier, true)
                    val shifted = dirty shr 6
                    // Remaps slots for TitleBlock: title from slot 2 to slot 0, description from
                    // slot 3 to slot 1, and onPlayClick from slot 5 to slot 2. 0x6000 marks
                    // centered as fixed, and defaults 0 keeps it false.
                    TitleBlock(
                        (shifted and 0x70) or ((shifted and 0xe) or 0x6000) or ((dirty shr 9) and 0x380), 0, composer,
                        title, description, textModifier, onPlayClick, false
                    )
                    AlbumCoverImage(imageUrl, composer, coverChanged)
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.R(-1919663774)
                    val horizontalAlignment = n0.b_2.n
                    val columnMeasurePolicy = E.A_2.a(E.m_2.c, horizontalAlignment, composer, 48)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val materializedColumn = n0.a_2.d(composer, contentModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.e0()
                    }
                    b0.d_2.S(composer, columnMeasurePolicy, setMeasurePolicy)
                    b0.d_2.S(composer, columnLocalMap, setLocalMap)
                    if (composer.O || composer.G() != columnKeyHash) {
                        qh.a_2.m(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    b0.d_2.S(composer, materializedColumn, setModifier)
                    AlbumCoverImage(imageUrl, composer, coverChanged)
                    // shr 6 with mask 0x7e carries title and description together, and shr 9 moves
                    // onPlayClick. Defaults 24 pass null for the modifier and force centered to
                    // true.
                    TitleBlock(((dirty shr 6) and 0x7e) or ((dirty shr 9) and 0x380), 24, composer, title, description, null, onPlayClick, false)
                    composer.p(true)
                    composer.p(false)
                }
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { nextComposer, _ -> ImageTile(horizontal, imageUrl, title, description, modifier, onPlayClick, nextComposer, changed or 1) }
            }
        }

        @JvmStatic
        fun ExpandableText(
            text: String,
            modifier: n0.o_2?,
            textModifier: n0.o_2?,
            color: Long,
            textAlign: g1.i_2?,
            composer: b0.o_2,
            changed: Int
        ) {
            composer.T(-209162759)
            // 0x1b0 fills both bits of the modifier and textModifier slots, so those two
            // parameters are never compared. Color and textAlign take slots 3 and 4.
            var dirty = (if ((changed and 6) == 0) (if (composer.f(text)) 4 else 2) or changed else changed) or 0x1b0
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.e(color)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(textAlign)) 16384 else 8192)
            }
            val resolvedModifier: n0.o_2?
            val resolvedTextModifier: n0.o_2?
            if ((dirty and 0x2493) == 9362 && composer.x()) {
                composer.L()
                resolvedModifier = modifier
                resolvedTextModifier = textModifier
            } else {
                composer.N()
                val emptyModifier = n0.l.a
                // On a first pass (bit 0 of changed clear), both modifiers are replaced by n0.l.a.
                // The passed ones are kept only on a re-entry call when composer.w() is false, so
                // the null values from TitleBlock never reach the !! operators below.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                    resolvedModifier = modifier
                    resolvedTextModifier = textModifier
                } else {
                    resolvedTextModifier = emptyModifier
                    resolvedModifier = resolvedTextModifier
                }
                composer.q()
                composer.R(848830982)
                val empty = b0.k_2.a
                val policy = b0.P_2.f
                // expanded, hasOverflow and lastVisibleIndex are each created once, the first time
                // their slot reads as b0.k_2.a. They start as false, false and 0 and then survive
                // later passes.
                var expandedState = composer.G()
                if (expandedState == empty) {
                    expandedState = b0.d_2.L(false, policy)
                    composer.b0(expandedState)
                }
                val expanded = expandedState as b0.W_2<Boolean>
                var overflowState = M.H_2.g(848832838, composer, false)
                if (overflowState == empty) {
                    overflowState = b0.d_2.L(false, policy)
                    composer.b0(overflowState)
                }
                val hasOverflow: P0_2<Boolean> = overflowState as b0.W_2<Boolean>
                var lastVisibleIndexState = M.H_2.g(848834757, composer, false)
                if (lastVisibleIndexState == empty) {
                    lastVisibleIndexState = b0.d_2.K(0)
                    composer.b0(lastVisibleIndexState)
                }
                val lastVisibleIndex = lastVisibleIndexState as b0.a0_2
                composer.p(false)
                val horizontalAlignment = n0.b_2.n
                val columnModifier = androidx.compose.foundation.layout.c_2.o(
                    androidx.compose.foundation.layout.c_2.b(emptyModifier, 1f), n0.b_2.e, false, 2
                )
                // hasOverflow.value goes to androidx.compose.foundation.a_2.e together with the
                // toggle lambda, and that modifier is combined with resolvedModifier.
                val clickEnabled = hasOverflow.value
                composer.R(848842652)
                var toggleOnTextClick = composer.G()
                if (toggleOnTextClick == empty) {
                    // Cached once, so the same lambda instance is reused on every pass. It flips
                    // the expanded state it captured.
                    toggleOnTextClick = { expanded.value = !expanded.value }
                    composer.b0(toggleOnTextClick)
                }
                val onTextClick = toggleOnTextClick as () -> Unit
                composer.p(false)
                val animatedModifier = androidx.compose.animation.b_2.a(
                    androidx.compose.foundation.a_2.e(columnModifier, clickEnabled, null, onTextClick, 6).g(resolvedModifier!!),
                    y.e_2.s(200, 0, y.C_2.b, 2), 2
                )
                val measurePolicy = E.A_2.a(E.m_2.c, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = n0.a_2.d(composer, animatedModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                b0.d_2.S(composer, measurePolicy, M0.j_2.f)
                b0.d_2.S(composer, localMap, M0.j_2.e)
                val setCompositeKeyHash = M0.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                b0.d_2.S(composer, materializedModifier, M0.j_2.d)
                val builder = V0.c_2()
                // Trace: text "Hello world. More" collapsed with lastVisibleIndex 13 takes "Hello
                // world. " and trims it to "Hello world". substring requires the index to lie
                // within 0..text.length.
                if (hasOverflow.value) {
                    if (!expanded.value) {
                        // Collapsed: show the visible part without trailing whitespace or dots.
                        val visibleText = text.substring(0, lastVisibleIndex.g())
                        builder.d(visibleText.trimEnd { Character.isWhitespace(it) || it == '.' })
                    } else {
                        builder.d(text)
                    }
                } else {
                    builder.d(text)
                }
                val annotatedText = builder.g()
                // Collapsed text is limited to 2 lines, and expanded text has no limit.
                val maxLines = if (expanded.value) Int.MAX_VALUE else 2
                val fontFamily = F7.r_2.g(G4.f_2.g(2131296265, null, 0, 14))
                val fontSize = y4.r_2.W(10)
                val style = V0.J_2(0L, fontSize, null, null, fontFamily, null, 0L, null, 0, 0L, 16777181)
                val fontWeight = a1.z_2.p
                val textLayoutModifier = androidx.compose.animation.b_2.a(
                    androidx.compose.foundation.layout.c_2.b(resolvedTextModifier!!, 1f), null, 3
                )
                composer.R(-700941889)
                var layoutCallback = composer.G()
                if (layoutCallback == empty) {
                    // TextLayoutCallback receives all three states and is cached once. Nothing
                    // else in this function writes hasOverflow or lastVisibleIndex.
                    layoutCallback = TextLayoutCallback(expanded, hasOverflow, lastVisibleIndex, 8)
                    composer.b0(layoutCallback)
                }
                val onTextLayout = layoutCallback as (Any?) -> Unit
                composer.p(false)
                I3_2.c(
                    annotatedText, textLayoutModifier, color, 0L, null, fontWeight, null, 0L, null, textAlign, 0L, 2, false,
                    maxLines, 0, null, onTextLayout, style, composer,
                    ((dirty shr 3) and 0x380) or 0x30000 or ((dirty shl 15) and 0x70000000), 1572912, 54744
                )
                val isExpanded = expanded.value
                composer.R(-700920385)
                var toggleOnIconClick = composer.G()
                if (toggleOnIconClick == empty) {
                    // A separate cached lambda with the same flip behaviour is used for the icon,
                    // so the text and the icon toggle the same state.
                    toggleOnIconClick = { expanded.value = !expanded.value }
                    composer.b0(toggleOnIconClick)
                }
                val onIconClick = toggleOnIconClick as () -> Unit
                composer.p(false)
                // Flags 48 fill both bits of onClick's slot, so ExpandToggleButton never compares
                // the lambda.
                ExpandToggleButton(isExpanded, onIconClick, composer, 48)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { nextComposer, _ ->
                    ExpandableText(text, resolvedModifier, resolvedTextModifier, color, textAlign, nextComposer, changed or 1)
                }
            }
        }

        @JvmStatic
        fun OutlinedLabel(iconRes: Int, modifier: n0.o_2?, textRes: Int, borderColorRes: Int, composer: b0.o_2, changed: Int) {
            var colorRes = borderColorRes
            composer.T(1356036300)
            val iconDirty = if ((changed and 6) == 0) (if (composer.d(iconRes)) 4 else 2) or changed else changed
            var dirty = (if ((changed and 0x30) == 0) iconDirty or (if (composer.d(2131099794)) 32 else 16) else iconDirty) or 0x180
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.d(textRes)) 2048 else 1024)
            }
            val resolvedModifier: n0.o_2?
            if (((if ((changed and 0x6000) == 0) dirty or 0x2000 else dirty) and 0x2493) == 9362 && composer.x()) {
                composer.L()
                resolvedModifier = modifier
            } else {
                composer.N()
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                    resolvedModifier = modifier
                } else {
                    resolvedModifier = n0.l.a
                    colorRes = 2131100555
                }
                composer.q()
                // Wraps resolvedModifier through s9.d_2.b with width 1f, the border color, and
                // L.i_2.b(2). LabelContent(iconRes, textRes) is the content, keyed by -959144529.
                bh.c_2.N(
                    s9.d_2.b(resolvedModifier!!, 1f, Eg.d_2.C(colorRes, composer), L.i_2.b(2)), null, 0L, 0f,
                    j0.b_2.b(-959144529, LabelContent(iconRes, textRes), composer), composer, 1572864, 62
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { nextComposer, _ -> OutlinedLabel(iconRes, resolvedModifier, textRes, colorRes, nextComposer, changed or 1) }
            }
        }

        @JvmStatic
        fun ExpandToggleButton(expanded: Boolean, onClick: () -> Unit, composer: b0.o_2, changed: Int) {
            composer.T(1316529318)
            // Skip test 0x13 == 18 requires bit 0 clear and both parameters reporting no change (2
            // and 16).
            var dirty = if ((changed and 6) == 0) (if (composer.g(expanded)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                // The target value is 180f when expanded and 0f otherwise. The value returned by
                // y.i_2.b, labelled "rotationValue", goes into RotatingIconContent with expanded.
                val rotation = y.i_2.b(if (expanded) 180f else 0f, null, "rotationValue", composer, 3072, 22)
                a.a_2.r(
                    onClick, androidx.compose.foundation.layout.c_2.c(n0.l.a, 38f), null,
                    j0.b_2.b(-1489080375, RotatingIconContent(1, rotation, expanded), composer), composer,
                    ((dirty shr 3) and 0xe) or 0x30000030, 508
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { nextComposer, _ -> ExpandToggleButton(expanded, onClick, nextComposer, changed or 1) }
            }
        }

        @JvmStatic
        fun PlayButton(onPlayClick: () -> Unit, composer: b0.o_2, changed: Int) {
            composer.T(1627663836)
            val dirty = if ((changed and 6) == 0) (if (composer.h(onPlayClick)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                // Button colors come from color resource 2131099716. The content is the shared
                // PlayButtonSingletons.content, and (dirty and 0xe) forwards onPlayClick's bits.
                val colors = R.O_2.a(Eg.d_2.C(2131099716, composer), 0L, composer, 0, 14)
                a.a_2.e(
                    onPlayClick, androidx.compose.foundation.layout.a_2.m(n0.l.a, 0f, 0f, 0f, 4f, 7), false, null, null,
                    null, null, colors, null, PlayButtonSingletons.content, composer, (dirty and 0xe) or 0x30000030, 380
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = { nextComposer, _ -> PlayButton(onPlayClick, nextComposer, changed or 1) }
            }
        }

        @JvmStatic
        fun uuidFromBytes(bytes: ByteArray): UUID {
            val byteBuffer = ByteBuffer.wrap(bytes)
            return UUID(byteBuffer.getLong(), byteBuffer.getLong())
        }

        @JvmStatic
        fun uuidToBytes(uuid: UUID): ByteArray {
            return ByteBuffer.wrap(ByteArray(16)).apply {
                putLong(uuid.mostSignificantBits)
                putLong(uuid.leastSignificantBits)
            }.array()
        }

        @JvmStatic
        fun createChunk(
            scope: H.U,
            index: Int,
            constraints: Long,
            itemProvider: I.y_2,
            offset: Long,
            orientation: B.F0_2,
            horizontalAlignment: n0.e_2,
            verticalAlignment: n0.f_2,
            layoutDirection: i1.k_2,
            reverseLayout: Boolean,
            itemSize: Int
        ): I.k_2 {
            val key = itemProvider.c(index)
            val placeables = scope.b(index, constraints)
            return I.k_2(index, itemSize, placeables, offset, key, orientation, horizontalAlignment, verticalAlignment, layoutDirection, reverseLayout)
        }

        @JvmStatic
        fun createNavItem(name: String, createConfiguration: () -> Any?, body: (Any?) -> Unit): Ee.d_2 {
            return Ee.d_2(name, createConfiguration, body)
        }

        @JvmStatic
        fun deleteRecursively(fileSystem: Kg.r_2, path: Kg.D_2) {
            val children = try {
                fileSystem.f(path)
            } catch (exception: FileNotFoundException) {
                return
            }
            // Keep deleting the remaining entries and rethrow the first failure at the end.
            var exception: IOException? = null
            for (child in children) {
                try {
                    // When fileSystem.g(child).c is true, the child's own entries are processed
                    // first. If that inner call throws, the catch below takes the exception and
                    // fileSystem.c is skipped for this child.
                    if (fileSystem.g(child).c) {
                        deleteRecursively(fileSystem, child)
                    }
                    fileSystem.c(child)
                } catch (e: IOException) {
                    if (exception == null) {
                        // Later failures are dropped, so only the first one is rethrown. A nested
                        // call rethrows its own first failure only after it has finished all its
                        // entries.
                        exception = e
                    }
                }
            }
            if (exception != null) {
                throw exception
            }
        }

        @JvmStatic
        fun encodeNullableValue(encoder: kotlinx.serialization.encoding.Encoder, serializer: kotlinx.serialization.KSerializer<Any?>, value: Any?) {
            // When the descriptor's isNullable is true, the serializer receives null itself. Otherwise
            // null goes to encoder.encodeNull() and never reaches the serializer.
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value)
            } else if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeSerializableValue(serializer, value)
            }
        }

        @JvmStatic
        fun findSerializerByName(serializer: kotlinx.serialization.internal.AbstractPolymorphicSerializer<Any>, decoder: kotlinx.serialization.encoding.CompositeDecoder, className: String?): kotlinx.serialization.DeserializationStrategy<*> {
            // Returns the serializer registered for className in the decoder's context. Otherwise
            // throwSubtypeNotRegistered throws, so a null result is never returned.
            return serializer.findPolymorphicSerializerOrNull(decoder, className) ?: kotlinx.serialization.internal.throwSubtypeNotRegistered(className, serializer.baseClass)
        }

        @JvmStatic
        fun findSerializerForValue(serializer: kotlinx.serialization.internal.AbstractPolymorphicSerializer<Any>, encoder: kotlinx.serialization.encoding.Encoder, value: Any): kotlinx.serialization.SerializationStrategy<*> {
            // Looks up the serializer for value's runtime class through the encoder's context. An
            // unregistered class reaches the throwing fallback with its name.
            return serializer.findPolymorphicSerializerOrNull(encoder, value) ?: run {
                val kClass = kotlin.jvm.internal.y_2.a(value.javaClass)
                val baseClass = serializer.baseClass
                // Falls back to the class's toString when simpleName gives no name, so the fallback
                // always receives a non-null string.
                val name = kClass.simpleName
                kotlinx.serialization.internal.throwSubtypeNotRegistered(name ?: kClass.toString(), baseClass)
            }
        }

        @JvmStatic
        fun intsEqual(x: Int, y: Int) = x == y

        @JvmStatic
        fun asFlow(receiver: J3.I_2): Cf.k_2 {
            return Cf.m_2.G0(J3.c_2.l_3, receiver)
        }

        @JvmStatic
        fun getQueryDispatcher(receiver: Z3.v_2): kotlinx.coroutines.CoroutineDispatcher {
            val backingFields = receiver.k
            var queryDispatcher = backingFields["QueryDispatcher"]
            if (queryDispatcher == null) {
                queryDispatcher = receiver.b.asCoroutineDispatcher()
                backingFields["QueryDispatcher"] = queryDispatcher
            }
            return queryDispatcher as kotlinx.coroutines.CoroutineDispatcher
        }

        @JvmStatic
        fun getTransactionDispatcher(receiver: Z3.v_2): kotlinx.coroutines.CoroutineDispatcher {
            val backingFields = receiver.k
            var transactionDispatcher = backingFields["TransactionDispatcher"]
            if (transactionDispatcher == null) {
                transactionDispatcher = receiver.c.asCoroutineDispatcher()
                backingFields["TransactionDispatcher"] = transactionDispatcher
            }
            return transactionDispatcher as kotlinx.coroutines.CoroutineDispatcher
        }

        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(statusLine: String): A7.l {
            var protocol = vg.z_2.HTTP_1_0
            val codeStart: Int
            if (statusLine.startsWith("HTTP/1.", false)) {
                codeStart = 9
                // The || short-circuits, so statusLine[8] is only read once the length is known to
                // be at least 9.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                // Subtracting 48 turns an ASCII digit into its value. Minor 0 keeps HTTP_1_0,
                // minor 1 selects HTTP_1_1, and any other character throws.
                val minorVersion = statusLine[7].code - 48
                if (minorVersion != 0) {
                    if (minorVersion != 1) {
                        throw ProtocolException("Unexpected status line: " + statusLine)
                    }
                    protocol = vg.z_2.HTTP_1_1
                }
            } else {
                if (!statusLine.startsWith("ICY ", false)) {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                codeStart = 4
            }
            // The code is always exactly three characters starting at codeStart: 9 for HTTP and 4
            // for ICY.
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            val code = try {
                statusLine.substring(codeStart, codeEnd).toInt()
            } catch (exception: NumberFormatException) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            val message = if (statusLine.length > codeEnd) {
                // A reason phrase must be separated from the code by a space, and the message is
                // everything after that space.
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                statusLine.substring(codeStart + 4)
            } else {
                ""
            }
            return A7.l(protocol, code, message, 1)
        }

        @JvmStatic
        fun preferencesFile(context: Context, name: String): File {
            return dataStoreFile(context, name + ".preferences_pb")
        }

        @JvmStatic
        fun dataStoreFile(context: Context, fileName: String): File {
            return File(context.applicationContext.filesDir, "datastore/" + fileName)
        }

        @JvmStatic
        fun getFailureCause(future: G7.a_2): Throwable? {
            val result = future as F7.p_2
            if (result is F7.h_2) {
                val value = result.a
                if (value is F7.c_2) {
                    return value.a
                }
            }
            return null
        }

    }

    /**
     * These hooks have no body here and no helper in the companion calls them, so their behaviour
     * is set entirely by each subclass.
     */
    abstract fun getLeadingMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getStartEdge(): Int

    abstract fun getEndEdge(): Int

    abstract fun getMinEdge(): Int

    abstract fun getMaxEdge(): Int

    abstract fun getViewEdge(view: View): Int

    /**
     * Receives the CoordinatorLayout itself, so a subclass can choose which of its dimensions to
     * report.
     */
    abstract fun getParentSize(parent: CoordinatorLayout): Int

    abstract fun getHiddenEdge(): Int

    abstract fun isExpandingOutward(): Boolean

    /**
     * Takes a Float offset and decides per subclass whether it lies past the subclass's edge.
     * isViewBeyondEdge answers the same question for a View.
     */
    abstract fun isBeyondEdge(offset: Float): Boolean

    abstract fun isViewBeyondEdge(view: View): Boolean

    /**
     * Receives both velocity components, so a subclass decides which axis and threshold make a
     * swipe count.
     */
    abstract fun isSwipeSignificant(velocityX: Float, velocityY: Float): Boolean

    /**
     * Receives a Throwable that is never null, and onEvent below receives a Ka.h_2. Neither hook
     * returns a value.
     */
    abstract fun onFailure(cause: Throwable)

    abstract fun onEvent(event: Ka.h_2)

    abstract fun setExpanded(expanded: Boolean)

    abstract fun setVisible(visible: Boolean)

    abstract fun shouldHideView(view: View, velocity: Float): Boolean

    abstract fun setLeadingMargin(params: ViewGroup.MarginLayoutParams, margin: Int)

    /**
     * Takes both margins in one call, so a subclass can write them together instead of calling
     * setLeadingMargin and then setting the trailing side.
     */
    abstract fun updateMargins(params: ViewGroup.MarginLayoutParams, leadingMargin: Int, trailingMargin: Int)

    abstract fun getTrailingMargin(params: ViewGroup.MarginLayoutParams): Int

    /**
     * Maps an Int position to a Float. No range is enforced at this level, so each subclass
     * defines its own scale.
     */
    abstract fun calculateFraction(position: Int): Float

}
