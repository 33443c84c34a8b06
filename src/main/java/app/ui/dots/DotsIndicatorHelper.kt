/*
 * Stores an untyped target and two ints, and each constructor sets them up for one role. The roles
 * are window-inset sizing of a view, dot animation for a DotsIndicator, chunked logging, plain int
 * pairs, size reading from a box, and cached Play services metadata lookups. Most interface
 * overrides return first or second, or cast target and forward to it. A method therefore only
 * works on an instance built by its matching constructor; any other instance fails the cast with
 * ClassCastException. Scroll tracking and both metadata getters also write first and second back,
 * keeping state between calls.
 */
package app.ui.dots

import C2.G_2
import C2.x_2
import F2.n_2
import Ka.h_2
import Ka.k_2
import N1.t
import N1.v0_2
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.internal.measurement.H0_2
import com.tbuonomo.viewpagerdotsindicator.DotsGradientDrawable
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import y.B_2
import y.H_2
import y.u0_2
import z2.q_2

/**
 * Holds a target object together with two int values; each constructor
 * sets it up for one of the callbacks implemented below.
 */
class DotsIndicatorHelper : F2.e_2, He.g_2, t, r3.a_2, u0_2 {
    /**
     * Holds the role's payload: a Context, DotsIndicator, View, logger, SparseArray, factory, h_2
     * wrapper, La.e_2 or array. Each method casts it back to the type it expects.
     */
    @JvmField
    val target: Any?

    @JvmField
    var first: Int = 0

    /**
     * The meaning of first and second depends on the role. They hold chunk thresholds for log, the
     * last left and right dot indices for scrolling, or the cached version code and implementation
     * type for the metadata getters.
     */
    @JvmField
    var second: Int = 0

    /**
     * In the metadata role, first is left at its default of 0 and second is set to 0. Both getters
     * read 0 as "not cached yet".
     */
    constructor(context: Context) {
        second = 0
        target = context
    }

    /**
     * Setting both to -1 marks that no dot pair has been recorded yet, so the first onPageScrolled
     * call resets no dots.
     */
    constructor(indicator: DotsIndicator) {
        target = indicator
        first = -1
        second = -1
    }

    constructor(logger: He.g_2) {
        // Maximum chunk length and minimum length before splitting at a newline
        first = 4000
        second = 3000
        target = logger
    }

    /**
     * Only kind 2 prepares the i() role with 8000, 8000 and an La.e_2. Every other kind gets a
     * 256-slot array of nulls and two zeros.
     */
    constructor(kind: Int) {
        when (kind) {
            2 -> {
                target = La.e_2(4)
                first = 8000
                second = 8000
            }
            else -> {
                target = arrayOfNulls<DotsIndicatorHelper>(256)
                first = 0
                second = 0
            }
        }
    }

    constructor(first: Int, flags: Int) {
        target = null
        this.first = first
        // Only the low three bits of flags are kept, and 0 is replaced by 8, so second always lies
        // between 1 and 8. For example, flags 0x0F gives 7 and flags 0x08 gives 8.
        val masked = flags and 7
        second = if (masked == 0) 8 else masked
    }

    constructor(first: Int, second: Int, factory: kotlin.jvm.functions.Function0<*>) {
        this.first = first
        this.second = second
        target = factory
    }

    /**
     * In the inset role for g(), first is the base height and second is the base top padding.
     */
    constructor(view: View, first: Int, second: Int) {
        this.first = first
        target = view
        this.second = second
    }

    /**
     * e and f delegate to an h_2 that wraps an H_2 built from these same two ints and the easing.
     */
    constructor(first: Int, second: Int, easing: B_2) {
        this.first = first
        this.second = second
        target = h_2(H_2(first, second, easing))
    }

    constructor(first: Int, second: Int, values: SparseArray<*>) {
        this.first = first
        this.second = second
        target = values
    }

    /**
     * H(12) is called on the box data before any reads. The first z() read becomes the fixed size,
     * and the second read is kept in second, where d() and k() return it.
     */
    constructor(box: D2.c_2, format: q_2) {
        target = box.c
        (target as x_2).H(12)
        var sampleSize = (target as x_2).z()
        // For raw audio, the stated size must be a nonzero multiple of the frame size from G_2.u.
        // Otherwise a warning is logged and the frame size is used. For example, frame size 4 and
        // stsz size 6 gives 6 % 4 = 2, so 4 is used.
        if ("audio/raw" == format.n) {
            val frameSize = G_2.u(format.E, format.C)
            if (sampleSize == 0 || sampleSize % frameSize != 0) {
                C2.c_2.x(
                    "BoxParsers",
                    "Audio sample size mismatch. stsd sample size: " + frameSize + ", stsz sample size: " + sampleSize
                )
                sampleSize = frameSize
            }
        }
        // A size of 0 becomes -1, which h() reads as a signal to read each entry's size from the
        // data.
        first = if (sampleSize == 0) -1 else sampleSize
        second = (target as x_2).z()
    }

    override fun c(): Int {
        return first
    }

    override fun d(): Int {
        return second
    }

    /**
     * Both e and f pass their arguments through unchanged to the stored h_2.
     */
    override fun e(time: Long, start: y.t, end: y.t, startVelocity: y.t): y.t {
        return (target as h_2).e(time, start, end, startVelocity)
    }

    override fun f(time: Long, start: y.t, end: y.t, startVelocity: y.t): y.t {
        return (target as h_2).f(time, start, end, startVelocity)
    }

    /**
     * The top inset is added to the stored values on every call, so repeated insets do not build
     * up. For example, first 56, second 8 and a top inset of 24 give height 80 and top padding 32.
     * A negative first leaves the height alone.
     */
    override fun g(insets: v0_2, view: View): v0_2 {
        val top = insets.a.g(7).b
        val targetView = target as View
        val height = first
        if (height >= 0) {
            targetView.layoutParams.height = height + top
            // Assigning layoutParams back makes the view request a new layout; changing the height
            // field alone does not.
            targetView.layoutParams = targetView.layoutParams
        }
        targetView.setPadding(targetView.paddingLeft, second + top, targetView.paddingRight, targetView.paddingBottom)
        return insets
    }

    override fun h(): Int {
        val fixedSize = first
        // -1 means every entry carries its own size
        return if (fixedSize == -1) (target as x_2).z() else fixedSize
    }

    /**
     * Each call builds a new n_2 from both ints and the La.e_2 stored by constructor kind 2.
     */
    override fun i(): F2.f_2 {
        return n_2(first, second, target as La.e_2)
    }

    /**
     * Resizes and recolours the two dots on either side of position + offset, then resets any dots
     * left behind since the previous call. The right dot's width grows linearly from dotsSize
     * toward i times dotsSize. For example, size 16, i 2.5 and fraction 0.25 give 16 + 1.5 × 16 ×
     * 0.25 = 22.
     */
    fun onPageScrolled(offset: Float, position: Int) {
        var scrollPosition = position + offset
        val indicator = target as DotsIndicator
        val lastIndex = (indicator.a.size - 1).toFloat()
        // Keep the right dot inside the list when the last page is reached
        if (scrollPosition == lastIndex) {
            // For example, with 4 dots, position 3 and offset 0, the value 3.0 becomes 2.9999, so
            // the left dot is 2 and the right dot is 3.
            scrollPosition = lastIndex - 0.0001f
        }
        val leftPosition = scrollPosition.toInt()
        val rightPosition = leftPosition + 1
        // Positions outside the list are ignored entirely, including negative ones. So are lists
        // with fewer than two dots, whose right index always passes the last index.
        if (!(rightPosition > lastIndex) && leftPosition >= 0) {
            val one = 1f
            // fraction is how far the scroll has moved past the left dot, from 0 up to just under
            // 1.
            val fraction = scrollPosition % one
            val leftDot = indicator.a[leftPosition] as ImageView
            val dotsSize = indicator.dotsSize
            val dotsSize1 = indicator.dotsSize
            A1.f_2.W(leftDot, H0_2.c(one, fraction, (indicator.i - one) * dotsSize1, dotsSize).toInt())
            val dots = indicator.a
            if (rightPosition >= 0 && rightPosition < dots.size) {
                val rightDot = dots[rightPosition] as ImageView
                val dotsSize2 = indicator.dotsSize
                val dotsSize3 = indicator.dotsSize
                A1.f_2.W(rightDot, ((indicator.i - one) * dotsSize3 * fraction + dotsSize2).toInt())
                val leftDrawable = leftDot.background as DotsGradientDrawable
                val rightDrawable = rightDot.background as DotsGradientDrawable
                // Colours change only when the two colours differ. The left dot fades from the
                // selected colour to the normal one, and the right dot does the reverse.
                if (indicator.selectedDotColor != indicator.dotsColor) {
                    val argbEvaluator = indicator.m
                    val leftColor =
                        argbEvaluator.evaluate(fraction, indicator.selectedDotColor, indicator.dotsColor) as Int
                    val rightColor =
                        argbEvaluator.evaluate(fraction, indicator.dotsColor, indicator.selectedDotColor) as Int
                    rightDrawable.setColor(rightColor)
                    // With j set, the left dot keeps the selected colour while it is at or before
                    // the pager's current item.
                    if (indicator.j) {
                        val pager = indicator.pager!!
                        if (leftPosition <= ((pager as k_2).c as ViewPager2).currentItem) {
                            leftDrawable.setColor(indicator.selectedDotColor)
                        } else {
                            leftDrawable.setColor(leftColor)
                        }
                    } else {
                        leftDrawable.setColor(leftColor)
                    }
                }
            }
            indicator.invalidate()
            // Uses the pair stored by the previous call. When moving forward, every dot the left
            // edge has passed is reset; for example, old pair 1,2 and a new left of 3 resets dots
            // 1 and 2. When moving back, the old right dot and the dots from leftPosition + 2 up
            // to it are reset.
            val lastLeft = first
            if (lastLeft != -1) {
                if (leftPosition > lastLeft) {
                    for (index in lastLeft until leftPosition) {
                        resetDot(index)
                    }
                }
                val lastRight = second
                if (rightPosition < lastRight) {
                    resetDot(lastRight)
                    for (index in (leftPosition + 2)..second) {
                        resetDot(index)
                    }
                }
            }
            // Records the current pair so the next call knows which dots to reset.
            first = leftPosition
            second = rightPosition
        }
    }

    override fun k(): Int {
        return second
    }

    override fun log(message: String) {
        var remaining = message
        val logger = target as He.g_2
        // Split long messages into chunks, preferably at a line break
        while (true) {
            val length = remaining.length
            var chunkEnd = first
            // For example, with limits 4000 and 3000, take a message whose last newline within its
            // first 4000 characters is at 3500. The first chunk is 3500 characters, the newline is
            // dropped, and the next chunk starts at 3501. A newline before 3000 is ignored, and
            // the cut is made at exactly 4000 characters.
            if (length <= chunkEnd) {
                break
            }
            var chunk = remaining.substring(0, chunkEnd)
            val newline = chunk.lastIndexOf('\n')
            if (newline >= second) {
                chunk = chunk.substring(0, newline)
                chunkEnd = newline + 1
            }
            logger.log(chunk)
            remaining = remaining.substring(chunkEnd)
        }
        // The remainder is always logged, even when it is empty, so an empty message still
        // produces one log call.
        logger.log(remaining)
    }

    /**
     * Restores a dot's width to dotsSize through A1.f_2.W, then passes the index to the
     * indicator's b.
     */
    fun resetDot(index: Int) {
        val indicator = target as DotsIndicator
        A1.f_2.W(indicator.a[index] as View, indicator.dotsSize.toInt())
        indicator.b(index)
    }

    override fun n(): Int {
        return first
    }

    /**
     * Caches the Play services versionCode in first. While first is still 0, every call repeats
     * the lookup. The method is synchronized so concurrent callers cannot interleave their reads
     * and writes of first.
     */
    @Synchronized
    fun getGmsVersionCode(): Int {
        if (first == 0) {
            val info: PackageInfo? = try {
                l6.b_2.a(target as Context).c(0, "com.google.android.gms")
            } catch (e: PackageManager.NameNotFoundException) {
                // If the package is missing, the failure is logged, first stays 0, and the method
                // returns 0.
                Log.w("Metadata", "Failed to find package " + e.toString())
                null
            }
            if (info != null) {
                first = info.versionCode
            }
        }
        return first
    }

    /**
     * Caches the result in second. A failed permission check returns 0 without caching, so the
     * check runs again on the next call.
     */
    @Synchronized
    fun getIidImplementationType(): Int {
        val cached = second
        if (cached != 0) {
            return cached
        }
        val context = target as Context
        val packageManager = context.packageManager
        // checkPermission returns -1 (PERMISSION_DENIED) when Play services does not hold the SEND
        // permission.
        if (l6.b_2.a(context).a.packageManager
                .checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1
        ) {
            Log.e("Metadata", "Google Play services missing or without correct permission.")
            return 0
        }
        val intent = Intent("com.google.iid.TOKEN_REQUEST")
        intent.setPackage("com.google.android.gms")
        // Looks for broadcast receivers in the Play services package that handle the token request
        // action. Both outcomes store and return 2.
        val list: List<ResolveInfo>? = packageManager.queryBroadcastReceivers(intent, 0)
        if (list != null && !list.isEmpty()) {
            second = 2
            return 2
        }
        Log.w("Metadata", "Failed to resolve IID implementation package, falling back")
        second = 2
        return 2
    }
}
