@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import E.A_2
import E.D_2
import E.t
import E.v0_2
import F.H_2
import F7.s_2
import G0.B_2
import H4.g_2
import J3.N_2
import J3.k_2
import Kd.f_2
import M.e0_2
import M.f0_2
import Md.q_2
import N0.T0_2
import N0.p0_2
import O9.j_2
import R.I3_2
import R.J3_2
import R.K3_2
import R.M1_2
import R.W_2
import R.Y_2
import R.s0_2
import R.w2_2
import W7.h_2
import W7.i_2
import W7.o_2
import Y3.G_2
import Y3.Q_2
import Y3.v_2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.net.NetworkRequest
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import b0.P0_2
import b0.P_2
import app.epaper.H0_2
import com.google.firebase.components.DependencyCycleException
import kotlin.collections.copyInto
import kotlin.collections.singleOrNull
import kotlin.collections.collectionSizeOrDefault
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.serialization.internal.SerialDescriptorForNullable
import kotlinx.serialization.internal.StringSerializer
import homeregion.ui.i0_2
import graphics.bridge.K_2
import graphics.bridge.S
import graphics.bridge.u_2
import x4.x_2
import app.ui.podcast.r_2

/**
 * Subclasses supply the abstract text-field and typeface operations. Several open members return
 * fixed defaults (null, false or no action) until they are overridden, and
 * createTypefaceWithFallback throws unless a subclass replaces it.
 */
abstract class UiHelpers {
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(mode: Int)

    /**
     * Returns null for every callback unless a subclass overrides it.
     */
    open fun getAccessibilityDelegate(callback: Ka.k_2): o.a_2? {
        return null
    }

    abstract fun applyTransformation(transformationMethod: TransformationMethod?): TransformationMethod?

    abstract fun createTypefaceFromResource(context: Context, entry: B1.e_2, resources: Resources, style: Int): Typeface?

    abstract fun createTypefaceFromFonts(context: Context, fonts: Array<J1.i_2>, style: Int): Typeface?

    open fun createTypefaceWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        // The base implementation never builds a typeface, so any subclass that does not override
        // this method ends in IllegalStateException.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Eg.d_2.D writes the resource identified by resourceId into the file returned by Eg.d_2.L,
     * and Typeface.createFromFile then loads that file's path. A null file, a false result from D,
     * or a RuntimeException from either step yields null rather than an exception, so callers must
     * treat null as failure.
     */
    open fun createTempTypeface(
        context: Context,
        resources: Resources,
        resourceId: Int,
        path: String?,
        style: Int
    ): Typeface? {
        val file = Eg.d_2.L(context) ?: return null
        // The temporary file is removed on every path
        try {
            if (!Eg.d_2.D(file, resources, resourceId)) {
                return null
            }
            // The path is read inside try, so the delete in finally runs only after createFromFile
            // has returned or thrown.
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            // A RuntimeException from D or from createFromFile is swallowed here. Any other
            // Throwable still propagates, and the finally block deletes the file in both cases.
            return null
        } finally {
            file.delete()
        }
    }

    abstract fun setEnabledState(enabled: Boolean)

    // Picks the font whose weight and italic flag are closest to the requested style
    open fun findBestFont(fonts: Array<J1.i_2>, style: Int): J1.i_2? {
        ue.a_2(2)
        // Bit 1 of style selects weight 700 over 400 and bit 2 requests italic. Style 3 therefore
        // targets 700 italic, and style 0 targets 400 upright.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: J1.i_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // The distance between font.c and the target counts double, and a mismatch between
            // font.d and italic adds only 1, so weight dominates. For style 3, a font with c 700
            // and d false scores 1, while one with c 600 and d true scores 200.
            val score = Math.abs(font.c - targetWeight) * 2 + (if (font.d == italic) 0 else 1)
            // The strict comparison keeps the earlier font when two scores tie. An empty array
            // leaves best null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun getMaxLength(): Int

    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun getContext(): Context

    abstract fun updateLayout()

    open fun isLockedForInput(): Boolean {
        return false
    }

    abstract fun isAttached(): Boolean

    abstract fun releaseResources()

    open fun onPrepare() {}

    abstract fun handleKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean

    /**
     * Reports every key-up event as unhandled unless a subclass overrides this method.
     */
    open fun handleKeyUp(event: KeyEvent): Boolean {
        return false
    }

    open fun isExpanded(): Boolean {
        return false
    }

    abstract fun setHapticEnabled(enabled: Boolean)

    abstract fun setSingleLine(isSingleLine: Boolean)

    abstract fun setAllCaps(capAllLetters: Boolean)

    abstract fun setFilterEnabled(isFilterEnabled: Boolean)

    abstract fun setEllipsize(ellipsize: Boolean)

    abstract fun setMinLines(minLines: Int)

    abstract fun setSelectionListener(selectionListener: m.a_2)

    abstract fun requestFocusSafe()

    abstract fun clearFocusState()

    abstract fun setReadOnlyMode(isReadOnlyMode: Boolean)

    abstract fun setLabelText(text: CharSequence)

    open fun canRetry(): Boolean {
        return false
    }

    abstract fun setHintText(text: CharSequence)

    abstract fun hasPendingChanges(): Boolean

    abstract fun resetState()

    companion object {

        @JvmStatic
        fun countVisibleSpan(
            recycler: Q_2,
            layoutManager: v_2,
            anchorPosition: View?,
            referencePosition: View?,
            itemCount: G_2,
            forwardDirection: Boolean
        ): Int {
            // If any guard fails (itemCount.v() is zero, recycler.b() is zero, or either view is
            // null), the result is 0 and layoutManager is never consulted.
            if (itemCount.v() != 0 && recycler.b() != 0 && anchorPosition != null && referencePosition != null) {
                if (!forwardDirection) {
                    // Without forwardDirection the result counts positions rather than an extent.
                    // G_2.H values of 3 and 7 give |3 - 7| + 1 = 5.
                    return Math.abs(G_2.H(anchorPosition) - G_2.H(referencePosition)) + 1
                }
                // The extent runs from layoutManager.e of the anchor to layoutManager.b of the
                // reference. If the reference lies before the anchor, the value is negative and
                // Math.min passes it through.
                val extent = layoutManager.b(referencePosition) - layoutManager.e(anchorPosition)
                // The result is capped at layoutManager.l(). An extent of 1200 with l() of 900
                // gives 900.
                return Math.min(layoutManager.l(), extent)
            }
            return 0
        }

        @JvmStatic
        fun computeItemOffset(
            state: Q_2,
            layoutManager: v_2,
            anchorPosition: View?,
            referencePosition: View?,
            itemCount: G_2,
            forwardDirection: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (itemCount.v() != 0 && state.b() != 0 && anchorPosition != null && referencePosition != null) {
                // Ordering the two positions makes the result independent of which view comes
                // first. Positions 7 and 3 give minPosition 3 and maxPosition 7.
                val minPosition = Math.min(G_2.H(anchorPosition), G_2.H(referencePosition))
                val maxPosition = Math.max(G_2.H(anchorPosition), G_2.H(referencePosition))
                val itemsBefore: Int
                // In reverse layout the count is taken from the far end: with state.b() of 20 and
                // maxPosition 7, there are 20 - 7 - 1 = 12 items beyond. Otherwise minPosition
                // itself is the count. Math.max keeps both results at 0 or more.
                if (reverseLayout) {
                    itemsBefore = Math.max(0, state.b() - maxPosition - 1)
                } else {
                    itemsBefore = Math.max(0, minPosition)
                }
                if (!forwardDirection) {
                    // Without forwardDirection the offset is an item count, not an extent.
                    return itemsBefore
                }
                // The offset is estimated from the average extent per position. An extent of 500
                // across 5 positions is 100 each, so 3 items before give 300. Adding
                // layoutManager.k() - layoutManager.e(anchor), for example 40 - 60 = -20, rounds
                // to 280.
                return Math.round(
                    itemsBefore *
                        (Math.abs(layoutManager.b(referencePosition) - layoutManager.e(anchorPosition)).toFloat() /
                            (Math.abs(G_2.H(anchorPosition) - G_2.H(referencePosition)) + 1)) +
                        (layoutManager.k() - layoutManager.e(anchorPosition))
                )
            }
            return 0
        }

        // Converts the 64 bits of the value, read as unsigned, to a double
        @JvmStatic
        fun unsignedLongToDouble(value: Long): Double {
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        @JvmStatic
        fun computeScrollDistance(
            state: Q_2,
            layoutManager: v_2,
            anchorPosition: View?,
            referencePosition: View?,
            itemCount: G_2,
            forwardDirection: Boolean
        ): Int {
            if (itemCount.v() != 0 && state.b() != 0 && anchorPosition != null && referencePosition != null) {
                if (!forwardDirection) {
                    // Without forwardDirection the range is simply state.b().
                    return state.b()
                }
                // Otherwise the average extent per position is scaled to the whole count. For
                // example, 500 over 5 positions with state.b() of 20 gives 100 * 20 = 2000, and
                // toInt() truncates toward zero.
                return ((layoutManager.b(referencePosition) - layoutManager.e(anchorPosition)).toFloat() /
                    (Math.abs(G_2.H(anchorPosition) - G_2.H(referencePosition)) + 1) * state.b()).toInt()
            }
            return 0
        }

        @JvmStatic
        fun buildNetworkRequest(capabilities: IntArray, transportTypes: IntArray): g_2 {
            val builder = NetworkRequest.Builder()
            for (capability in capabilities) {
                // A capability that makes addCapability throw IllegalArgumentException is skipped,
                // and the remaining capabilities still apply.
                try {
                    builder.addCapability(capability)
                } catch (e: IllegalArgumentException) {
                    val logger = x_2.d()
                    val tag = g_2.b
                    val message = "Ignoring adding capability '$capability'"
                    // The warning is written only when logger.a is 5 or lower; otherwise the skip
                    // is silent.
                    if (logger.a <= 5) {
                        Log.w(tag, message, e)
                    }
                }
            }
            // Transport types have no such guard, so any exception from addTransportType
            // propagates out of the method and no request is returned.
            for (transportType in transportTypes) {
                builder.addTransportType(transportType)
            }
            val request = builder.build()
            return g_2(request)
        }

        @JvmStatic
        fun unmarshallParcel(bytes: ByteArray, reader: (Parcel) -> Any?): Any? {
            // Parcel.obtain hands out a Parcel that the finally block recycles even when reader
            // throws. The reader must therefore not keep the Parcel after its call returns.
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                // After unmarshall the read position sits past the copied bytes. Resetting it to 0
                // lets reader start at the first value.
                parcel.setDataPosition(0)
                return reader.invoke(parcel)
            } finally {
                parcel.recycle()
            }
        }

        // Sorts the component graph topologically and throws when some components remain in a cycle
        @JvmStatic
        fun detectDependencyCycles(components: ArrayList<*>) {
            // providers maps each h_2 key to every node that provides it. A key is built from a
            // provided interface plus a flag that is true when component.e is not 0. One W7.g_2
            // node is made per component and shared across all of that component's keys.
            val providers = HashMap<h_2, MutableSet<W7.g_2>>(components.size)
            for (entry in components) {
                val component = entry as W7.b_2<*>
                val node = W7.g_2(component)
                for (providedInterface in component.b as Set<*>) {
                    // When component.e is 0, the key allows a single provider; when it is nonzero,
                    // any number of nodes may share the key. Because the flag is part of the key,
                    // the two kinds never collide for the same interface.
                    val isValue = component.e == 0
                    val dependency = h_2(providedInterface as o_2<*>, !isValue)
                    if (!providers.containsKey(dependency)) {
                        providers[dependency] = HashSet()
                    }
                    val nodes = providers[dependency]!!
                    // The check runs before add, so the exception is raised by the second
                    // component that offers the same interface with e of 0, and the message names
                    // that interface.
                    if (!nodes.isEmpty() && isValue) {
                        throw IllegalArgumentException("Multiple components provide $providedInterface.")
                    }
                    nodes.add(node)
                }
            }
            // Edges are recorded in both directions. node.b collects the providers a node needs,
            // and each provider's c collects the nodes that need it. A dependency whose c field is
            // not 0 adds no edge, and one whose key has no providers is skipped by the continue.
            for (nodes in providers.values) {
                for (node in nodes) {
                    for (dependencyEntry in node.a.c as Set<*>) {
                        val dependency = dependencyEntry as i_2
                        if (dependency.c == 0) {
                            // A dependency.b of 2 selects the key built with the true flag, which
                            // matches providers whose component.e was nonzero.
                            val isSet = dependency.b == 2
                            val target = providers[h_2(dependency.a, isSet)] ?: continue
                            for (provider in target) {
                                node.b.add(provider)
                                provider.c.add(node)
                            }
                        }
                    }
                }
            }
            // A node registered under several keys appears only once in allNodes, because allNodes
            // is a HashSet.
            val allNodes = HashSet<W7.g_2>()
            for (nodes in providers.values) {
                allNodes.addAll(nodes)
            }
            // Nodes start as roots when no node points at them through c. If A depends on B, A
            // starts here, and B waits until A has been removed from B.c.
            val roots = HashSet<W7.g_2>()
            for (node in allNodes) {
                if (node.c.isEmpty()) {
                    roots.add(node)
                }
            }
            var processed = 0
            // Removing a node releases each of its dependencies, and a dependency becomes a root
            // once its c set is empty. Nodes inside a cycle never reach an empty c, so they are
            // never counted.
            while (!roots.isEmpty()) {
                val node = roots.iterator().next()
                roots.remove(node)
                processed++
                for (dependency in node.b) {
                    dependency.c.remove(node)
                    if (dependency.c.isEmpty()) {
                        roots.add(dependency)
                    }
                }
            }
            // Success requires the processed count to equal components.size exactly. Take three
            // components where A depends on B and B and C depend on each other: only A is
            // processed, 1 differs from 3, and the report follows.
            if (processed == components.size) {
                return
            }
            val cycle = ArrayList<Any?>()
            // Only nodes with both incoming and outgoing edges left are reported. A leftover node
            // with an empty b set, such as a dependency-free component that a cycle member needs,
            // is left out of the message.
            for (node in allNodes) {
                if (!node.c.isEmpty() && !node.b.isEmpty()) {
                    cycle.add(node.a)
                }
            }
            // The message lists each reported node's a value through Arrays.toString, in HashSet
            // iteration order.
            throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()))
        }

        @JvmStatic
        fun selectCommonSerializer(values: Collection<*>, serializersModule: k_2): kotlinx.serialization.KSerializer<*> {
            // Nulls are set aside here and affect the result only through the nullable wrapping at
            // the end.
            val nonNullValues = values.filterNotNull()
            val serializers = ArrayList<kotlinx.serialization.KSerializer<*>>(nonNullValues.collectionSizeOrDefault(10))
            for (value in nonNullValues) {
                // Each element is resolved on its own through serializerForValue, which calls back
                // into this method for nested lists, sets and maps. Recursion depth therefore
                // follows nesting depth.
                serializers.add(serializerForValue(value, serializersModule))
            }
            val serialNames = HashSet<Any?>()
            val distinctSerializers = ArrayList<kotlinx.serialization.KSerializer<*>>()
            for (serializer in serializers) {
                // Serializers are deduplicated by descriptor.serialName, keeping the first seen, so
                // repeats of one type count once.
                if (serialNames.add(serializer.descriptor.serialName)) {
                    distinctSerializers.add(serializer)
                }
            }
            // Any second distinct serial name is an error: listOf(1, "a") yields two names and
            // throws, while listOf(1, 2) collapses to one.
            if (distinctSerializers.size > 1) {
                val builder = StringBuilder("Serializing collections of different element types is not yet supported. Selected serializers: ")
                val names = ArrayList<Any?>(distinctSerializers.collectionSizeOrDefault(10))
                for (serializer in distinctSerializers) {
                    names.add(serializer.descriptor.serialName)
                }
                val message = builder.append(names).toString()
                throw IllegalStateException(message)
            }
            // With no serializer left, StringSerializer is used.
            val selected = distinctSerializers.singleOrNull() as kotlinx.serialization.KSerializer<*>? ?: StringSerializer
            // A serializer whose descriptor is already nullable is returned as it is, so it is
            // never wrapped a second time.
            if (selected.descriptor.isNullable) {
                return selected
            }
            // Otherwise a single null in values wraps the choice with s_2.K. For listOf(1, null),
            // the serializer of the Int element is found first and then wrapped. An all-null
            // collection reaches this point with StringSerializer and is wrapped as well.
            if (!values.isEmpty()) {
                for (value in values) {
                    if (value == null) {
                        return s_2.K(selected)
                    }
                }
            }
            return selected
        }

        @JvmStatic
        fun forEachListEntry(values: Ue.p_2, action: (String, List<*>) -> Unit) {
            // Entries of values.a() are cast one at a time. A key that is not a String, or a value
            // that is not a List, fails with ClassCastException at that entry, after action has
            // already run for the earlier entries.
            for (entry in values.a() as Set<*>) {
                val mapEntry = entry as Map.Entry<*, *>
                action.invoke(mapEntry.key as String, mapEntry.value as List<*>)
            }
        }

        @JvmStatic
        suspend fun fetchWithoutRefresh(source: O9.h_2): Any? {
            // source must be a j_2 at runtime or the cast throws. The call always passes false to
            // a.
            return (source as j_2).a(false)
        }

        @JvmStatic
        fun kClassOf(descriptor: kotlinx.serialization.descriptors.SerialDescriptor): kotlin.reflect.KClass<*>? {
            // SerialDescriptorForNullable descriptors are unwrapped through their original until a ContextDescriptor is reached; any other
            // descriptor yields null.
            return if (descriptor is kotlinx.serialization.descriptors.ContextDescriptor) descriptor.kClass else if (descriptor is SerialDescriptorForNullable) kClassOf(descriptor.original) else null
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun awaitResult(future: Future<*>): Any? {
            // A future that is not yet done is rejected with IllegalStateException instead of
            // reaching Eg.d_2.O. The message is formatted through Mg.b_2.L, with the future
            // inserted at %s.
            if (!future.isDone) {
                throw IllegalStateException(Mg.b_2.L("Future was expected to be done: %s", future))
            }
            return Eg.d_2.O(future)
        }

        @JvmStatic
        fun keyEventToId(event: KeyEvent): Long {
            // Only the key code feeds r_2.n, so two events with the same key code map to the same
            // Long whatever their action or meta state.
            return r_2.n(event.keyCode)
        }

        // Moves end back (or forward for a negative step) so that it lies on the step grid starting at start
        @JvmStatic
        fun alignToStep(start: Int, end: Int, step: Int): Int {
            var result = end
            if (step > 0) {
                // When start is not below end, end comes back unchanged. For start 0, end 10 and
                // step 3, end's remainder 1 minus start's remainder 0 moves end back by 1 to 9.
                if (start < end) {
                    val endRemainder = result % step
                    // Kotlin's % keeps the sign of the dividend, so each remainder is shifted into
                    // 0 until step before the subtraction. With start -5, end 5 and step 4, the
                    // remainders become 3 and 1, and the difference -2 normalises to 2. End then
                    // moves to 3, which lies on the grid -5, -1, 3.
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    result -= if (difference < 0) difference + step else difference
                }
            } else {
                // This point is reached only when step is 0 or negative, so the test is true only
                // for zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For a negative step the grid descends from start. Start 10, end 0 and step -3
                // give remainders 1 and 0, so end moves up to 1, the last value of 10, 7, 4, 1.
                if (start > end) {
                    val stepSize = -step
                    val startRemainder = start % stepSize
                    val startMod = if (startRemainder < 0) startRemainder + stepSize else startRemainder
                    val endRemainder = result % stepSize
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + stepSize else endRemainder)) % stepSize
                    result += if (difference < 0) difference + stepSize else difference
                }
            }
            return result
        }

        @JvmStatic
        fun mapKeyAction(event: KeyEvent): Int {
            // Action 0 (KeyEvent.ACTION_DOWN) maps to 2 and action 1 (ACTION_UP) maps to 1. Every
            // other action, including ACTION_MULTIPLE, maps to 0.
            val action = event.action
            val mapped: Int
            if (action != 0) {
                mapped = if (action != 1) 0 else 1
            } else {
                mapped = 2
            }
            return mapped
        }

        @JvmStatic
        fun getVersionCode(context: Context): Long? {
            val packageManager = context.packageManager
            val packageInfo: PackageInfo
            try {
                // Flag 0 asks for no extra package data; only the version code is read from the
                // result.
                packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is logged and reported as null rather than thrown, so callers
                // must handle null.
                Log.e("RemoteViewsCompatServic", "Couldn't retrieve version code for " + context.packageName, e)
                return null
            }
            // From SDK 28 the value comes from A1.a_2.d. Earlier releases read the int versionCode
            // field and widen it to Long.
            return if (Build.VERSION.SDK_INT >= 28) A1.a_2.d(packageInfo) else packageInfo.versionCode.toLong()
        }

        @JvmStatic
        fun serializerForValue(value: Any?, module: k_2): kotlinx.serialization.KSerializer<*> {
            val serializer: kotlinx.serialization.KSerializer<*>
            // A bare null gets StringSerializer wrapped by s_2.K, the same fallback that
            // selectCommonSerializer gives an all-null collection.
            if (value == null) {
                serializer = s_2.K(StringSerializer)
            } else if (value is List<*>) {
                serializer = s_2.i(selectCommonSerializer(value, module))
            } else if (value is Array<*>) {
                // Arrays take the serializer of the one element firstOrNull returns; no other element
                // is looked at.
                val first = value.firstOrNull()
                // An empty array, or one whose first element is null, falls back to s_2.i over
                // StringSerializer.
                serializer = if (first != null) serializerForValue(first, module) else s_2.i(StringSerializer)
            } else if (value is Set<*>) {
                val elementSerializer = selectCommonSerializer(value, module)
                serializer = kotlinx.serialization.builtins.SetSerializer(elementSerializer)
            } else if (value is Map<*, *>) {
                // Keys and values are resolved separately, so a Map from String to Int needs one
                // name among the keys and one among the values. Mixed key types throw.
                serializer = s_2.l(selectCommonSerializer(value.keys, module), selectCommonSerializer(value.values, module))
            } else {
                // Any other value is resolved from its runtime class alone, through l6.a_2.a0.
                serializer = l6.a_2.a0(value::class)
            }
            return serializer
        }

        @JvmStatic
        fun renderAssetPreview(source: Vb.e_2, horizontalPadding: Float, modifier: n0.o_2, composer: b0.o_2, changed: Int) {
            composer.T(453840667)
            // Each parameter owns three bits of changed and dirty: source in bits 1-3,
            // horizontalPadding in 4-6 and modifier in 7-9. When the caller leaves a slot at 0, it
            // is filled from composer.f or composer.c: 4 when that call returns true, 2 otherwise.
            // A slot the caller has already set is copied through.
            var dirty = if ((changed and 6) == 0) (if (composer.f(source)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.c(horizontalPadding)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(modifier)) 256 else 128
            }
            // The test passes only when bit 0 is clear and bits 1, 4 and 7 are set, which is the
            // value 2 in all three slots. Together with composer.x(), that sends the call to
            // composer.L(), and nothing below is emitted.
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val measurePolicy = A_2.a(E.m_2.e, n0.b_2.m, composer, 6)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = n0.a_2.d(composer, modifier)
                val factory = M0.j_2.b
                composer.V()
                // composer.O chooses between calling composer.l with factory and calling
                // composer.e0(). The b0.d_2.S calls that follow pass measurePolicy, localMap and
                // materialized with M0.j_2.f, e and d.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                b0.d_2.S(composer, measurePolicy, M0.j_2.f)
                b0.d_2.S(composer, localMap, M0.j_2.e)
                val setCompositeKeyHash = M0.j_2.g
                // qh.a_2.m runs only when composer.O is set or composer.G() differs from
                // compositeKeyHash, so an equal hash is not passed on again.
                if (composer.O || composer.G() != compositeKeyHash) {
                    qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                b0.d_2.S(composer, materialized, M0.j_2.d)
                graphics.bridge.S(1601704906)
                val decay = y.e_2.n()
                graphics.bridge.S(790658915)
                var rememberedZoom = composer.G()
                // The zoom object is created only when composer.G() returns the sentinel b0.k_2.a,
                // and it is then stored with composer.b0. Later passes reuse that same ug.o_2
                // instead of building a new one from 5.0f, 0L and decay.
                if (rememberedZoom == b0.k_2.a) {
                    rememberedZoom = ug.o_2(5.0f, 0L, decay)
                    composer.b0(rememberedZoom)
                }
                val zoomState = rememberedZoom as ug.o_2
                composer.p(false)
                composer.p(false)
                val imageUrl = source.i
                val base = n0.l.a
                L4.p_2.d(
                    imageUrl,
                    null,
                    net.engawapg.lib.zoomable.a_2.b(D_2.b(androidx.compose.foundation.layout.c_2.b(base, 1.0f)), zoomState),
                    K0.j_2.c,
                    composer,
                    1572912
                )
                val title = source.g
                val titleBlank = title.isBlank()
                val copyright = source.d
                val showAttribution = !(titleBlank && copyright.isBlank())
                composer.R(-1772946749)
                if (showAttribution) {
                    // The target alpha is 1.0 while zoomState.c() is at most 1.0 and 0.0 above
                    // that, so a c() of 2.5 targets 0. The value handed on is whatever getValue()
                    // returns on this pass.
                    val alpha = y.i_2.b(if (zoomState.c() <= 1.0f) 1.0f else 0.0f, null, "Asset Alpha", composer, 3072, 22)
                    renderFooterText(
                        title,
                        copyright,
                        n6.d_2.v(
                            androidx.compose.foundation.layout.a_2.k(base, horizontalPadding, 0.0f, 2),
                            (alpha.getValue() as Number).toFloat()
                        ),
                        composer,
                        0
                    )
                }
                // composer.p(false) follows composer.R(-1772946749) whether or not the footer was
                // emitted, so each R call is matched by a p call on both paths.
                composer.p(false)
                composer.p(true)
            }
            // The scope from composer.r() may be null. When it is present, its d receives a cc.d_2
            // built from this call's arguments and the original changed value, not dirty.
            val scope = composer.r()
            if (scope != null) {
                scope.d = cc.d_2(source, horizontalPadding, modifier, changed, 0)
            }
        }

        @JvmStatic
        fun wrapNullable(value: Any?): F7.x_2 {
            // Null maps to the shared F7.x_2.b instance; any other value gets a new F7.x_2 around
            // it.
            if (value == null) {
                return F7.x_2.b
            }
            return F7.x_2(value)
        }

        @JvmStatic
        fun renderFooterText(title: String, copyrightText: String, modifier: n0.o_2, composer: b0.o_2, changed: Int) {
            composer.T(-1590527279)
            var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(copyrightText)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(modifier)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val measurePolicy = A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = n0.a_2.d(composer, modifier)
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
                b0.d_2.S(composer, materialized, M0.j_2.d)
                val base = n0.l.a
                // A 16f spacer from E.e_2.b comes before the text lines.
                E.e_2.b(composer, androidx.compose.foundation.layout.c_2.c(base, 16f))
                composer.R(1822567265)
                if (!title.isBlank()) {
                    // (dirty and 0xe) forwards title's slot unchanged, because title is also the
                    // first argument of I3_2.b; 0x1b0 fills bits 4, 5, 7 and 8 for the next two
                    // arguments.
                    I3_2.b(
                        title,
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.c_2.b(base, 1.0f), 0.0f, 0.0f, 0.0f, 4f, 7
                        ),
                        u_2.e, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(K3_2.b) as J3_2).l_3, composer, (dirty and 0xe) or 0x1b0, 0, 65528
                    )
                }
                composer.p(false)
                composer.R(1822577535)
                if (!copyrightText.isBlank()) {
                    I3_2.b(
                        "\u00a9 " + copyrightText,
                        androidx.compose.foundation.layout.c_2.b(base, 1.0f),
                        Eg.d_2.C(2131100474, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(K3_2.b) as J3_2).l_3, composer, 48, 0, 65528
                    )
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = cc.e_2(title, copyrightText, modifier, changed, 0)
            }
        }

        @JvmStatic
        fun extractBitField(value: Int, shift: Int): Int {
            // Shifts right arithmetically and keeps five bits, so results stay within 0..31. For
            // example, value 704 with shift 6 gives 11, and a negative value still yields only
            // five bits.
            return value shr shift and 0x1f
        }

        @JvmStatic
        fun renderPageIndicator(pagerState: I.e_2, composer: b0.o_2, changed: Int) {
            composer.T(-1349701933)
            // pagerState is the only parameter, so its slot is bits 1-3. The skip test then needs
            // bit 1 set and bit 0 clear under mask 3.
            val dirty = if ((changed and 6) == 0) (if (composer.f(pagerState)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                // The row uses c_2.b(c_2.n(), 1.0f), with a_2.k padding of 16f given in its second
                // position.
                val rowModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.n(), 1.0f),
                    0.0f, 16f, 1
                )
                val measurePolicy = v0_2.b(E.m_2.e, n0.b_2.j, composer, 6)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = n0.a_2.d(composer, rowModifier)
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
                b0.d_2.S(composer, materialized, M0.j_2.d)
                composer.R(648557705)
                // pagerState.l() is read once per pass. A count of 0 emits the row with no dots.
                val pageCount = pagerState.l()
                for (page in 0 until pageCount) {
                    composer.R(648559591)
                    // Only the page equal to pagerState.j() takes the color from
                    // composer.k(Y_2.a); every other dot uses u_2.e. Exactly one dot is
                    // highlighted when j() lies within 0 until l(), and none otherwise.
                    val color = if (pagerState.j() == page) (composer.k(Y_2.a) as W_2).d() else u_2.e
                    composer.p(false)
                    // Each dot chains a_2.i padding of 2f, o4.a_2.q with L.i_2.a, the chosen color
                    // with K_2.a, and a c_2.i size of 6f.
                    t.a(
                        androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.a_2.b(
                                o4.a_2.q(androidx.compose.foundation.layout.a_2.i(n0.l.a, 2f), L.i_2.a),
                                color,
                                K_2.a
                            ),
                            6f
                        ),
                        composer,
                        0
                    )
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                // renderFeed builds its restart lambda from the same f_2 class, with 6 in place of
                // 7.
                scope.d = f_2(pagerState, changed, 7)
            }
        }

        @JvmStatic
        fun extractFiveBits(value: Int, shift: Int): Int {
            return value shr shift and 0x1f
        }

        @JvmStatic
        fun renderTitledContent(title: String, onBack: () -> Unit, composer: b0.o_2, changed: Int) {
            composer.T(-1930896826)
            // title's slot is bits 1-3 and onBack's is bits 4-6. onBack is compared with
            // composer.h rather than composer.f, and 0x13 against 18 checks for 2 in both slots
            // with bit 0 clear.
            var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(onBack)) 32 else 16
            }
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                // j0.b_2.b receives key 1625891783 and a Jd.f_2 holding onBack and title, so
                // onBack and title reach Id.h_2.a only through that lambda.
                Id.h_2.a(2132017833, null, j0.b_2.b(1625891783, Jd.f_2(onBack, 2, title), composer), composer, 384)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Md.o_2(title, onBack, changed, 0)
            }
        }

        @JvmStatic
        fun renderAnimatedContent(
            state: Md.k_2,
            primaryAction: (Any?) -> Unit,
            secondaryAction: (Any?) -> Unit,
            composer: b0.o_2,
            changed: Int
        ) {
            composer.T(1947221057)
            var dirty = if ((changed and 6) == 0) (if (composer.f(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(primaryAction)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(secondaryAction)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // selectedName is state.a.a only when state is an Md.j_2. Any other state leaves
                // it null and hasSelection false.
                val selectedName: String? = if (state is Md.j_2) state.a.a else null
                val hasSelection = selectedName != null
                val base = n0.l.a
                val columnModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
                val measurePolicy = A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = n0.a_2.d(composer, columnModifier)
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
                b0.d_2.S(composer, materialized, M0.j_2.d)
                // hasSelection is the first argument to androidx.compose.animation.a_2.b, and the
                // content lambda passed there captures selectedName and secondaryAction.
                androidx.compose.animation.a_2.b(
                    hasSelection, null, null, null, null,
                    j0.b_2.b(799072271, Jd.f_2(selectedName, 3, secondaryAction), composer),
                    composer,
                    1572870
                )
                // Id.h_2.a and Id.h_2.b supply the paddings. The first Id.h_2.b block below gets
                // top and side padding, while the second uses only horizontalPadding.
                val verticalPadding = Id.h_2.a
                val horizontalPadding = Id.h_2.b
                Id.h_2.b(
                    androidx.compose.foundation.layout.a_2.m(base, horizontalPadding, verticalPadding, horizontalPadding, 0.0f, 8),
                    null, false, false,
                    j0.b_2.b(-1654055788, Jd.f_2(state, 4, secondaryAction), composer),
                    composer, 28032, 2
                )
                // primaryAction is reached only through q_2 in this block, together with state and
                // hasSelection. secondaryAction goes to the two Jd.f_2 lambdas above.
                Id.h_2.b(
                    androidx.compose.foundation.layout.a_2.k(base, horizontalPadding, 0.0f, 2),
                    null, false, false,
                    j0.b_2.b(-1428210357, q_2(state, hasSelection, primaryAction, 0), composer),
                    composer, 28038, 2
                )
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Fd.h_2(changed, 7, state, primaryAction, secondaryAction)
            }
        }

        @JvmStatic
        fun renderFeed(viewModel: H0_2, composer: b0.o_2, changed: Int) {
            composer.T(1838709569)
            // viewModel is compared with composer.h, not composer.f.
            val dirty = if ((changed and 6) == 0) (if (composer.h(viewModel)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                // O3.h_2.a derives pagingItems from viewModel.l, and Eg.l.z is applied to
                // viewModel.f, k and h. All four results feed both the invalidation check and the
                // list lambda.
                val pagingItems = O3.h_2.a(viewModel.l, composer)
                val firstCollected = Eg.l.z(viewModel.f, composer)
                val secondCollected = Eg.l.z(viewModel.k, composer)
                val thirdCollected = Eg.l.z(viewModel.h, composer)
                val platformHandler = composer.k(p0_2.n) as T0_2
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                composer.R(-827954943)
                // The six checks are joined with or rather than ||, so every composer.f and
                // composer.h call runs on every pass, even after one of them has already reported
                // a change.
                val invalid = composer.f(thirdCollected) or composer.f(platformHandler) or composer.h(viewModel) or
                    composer.f(firstCollected) or composer.h(pagingItems) or composer.f(secondCollected)
                var rememberedContent = composer.G()
                // The list lambda is rebuilt through Z9.n_2 when any of the six inputs is reported
                // changed or nothing has been stored yet; otherwise the stored lambda is reused.
                if (invalid || rememberedContent == b0.k_2.a) {
                    val created = Z9.n_2(pagingItems, platformHandler, viewModel, thirdCollected, firstCollected, secondCollected, 1)
                    composer.b0(created)
                    rememberedContent = created
                }
                val listContent = rememberedContent as (Any?) -> Unit
                composer.p(false)
                // o4.a_2.f receives fillMaxSize and the remembered listContent, with null in the
                // position where renderItemGrid passes its grid state.
                o4.a_2.f(fillMaxSize, null, null, false, null, null, null, false, listContent, composer, 6, 254)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = f_2(viewModel, changed, 6)
            }
        }

        @JvmStatic
        fun createDeferredValue(block: (Any?, Any?) -> Any?): Cf.l<Any?> {
            // The new Cf.l instance is passed twice to F7.r_2.y together with block. The result is
            // stored in the instance's own d field before the instance is returned.
            val iterator = Cf.l<Any?>()
            iterator.d = F7.r_2.y(iterator, iterator, block)
            return iterator
        }

        @JvmStatic
        fun <T> createDefaultBuffer(): Pe.r_2<T> {
            // Each call returns a new Pe.r_2 built with 8.
            return Pe.r_2(8)
        }

        @JvmStatic
        fun renderPagedContent(
            windowSize: a0.b_2,
            viewModel: fd.j_2,
            uiState: fd.o_2,
            snackbarHostState: w2_2,
            composer: b0.o_2,
            changed: Int
        ) {
            composer.T(-5089537)
            // There are four slots: windowSize in bits 1-3, viewModel in 4-6, uiState in 7-9 and
            // snackbarHostState in 10-12. 0x493 against 1170 requires 2 in all four slots with bit
            // 0 clear.
            var dirty = if ((changed and 6) == 0) (if (composer.f(windowSize)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(viewModel)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(uiState)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.f(snackbarHostState)) 2048 else 1024
            }
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.L()
            } else {
                val rememberedScope = composer.G()
                val empty = b0.k_2.a
                // The coroutine scope comes from the b0.v_2 returned by composer.G(). When that
                // value is the sentinel, y.k_2.c builds the scope from b0.d_2.z(composer).
                val coroutineScope = (
                    (if (rememberedScope == empty) y.k_2.c(b0.d_2.z(composer), composer) else rememberedScope) as b0.v_2
                    ).a
                val items = uiState.a as Collection<*>?
                val offline = uiState.b
                // A null or empty uiState.a selects the status branch below. Only a non-empty
                // collection shows the grid and launches the snackbar effect.
                if (items != null && !items.isEmpty()) {
                    composer.R(4658379)
                    // The flags for renderItemGrid keep windowSize's slot in bits 1-3 and shift
                    // viewModel's slot from bits 4-6 up to 7-9, because viewModel is the third
                    // argument there. items gets no slot bits, so it is compared inside
                    // renderItemGrid.
                    renderItemGrid(windowSize, a.a_2.O(uiState.a as Iterable<*>), viewModel, composer, (dirty and 0xe) or ((dirty shl 3) and 0x380))
                    val message: String
                    // uiState.b chooses between two message string resources. Each is wrapped in
                    // its own R and p pair with a distinct key.
                    if (offline) {
                        composer.R(4864157)
                        message = s_2.a0(2132017803, composer)
                        composer.p(false)
                    } else {
                        composer.R(4942463)
                        message = s_2.a0(2132017801, composer)
                        composer.p(false)
                    }
                    val actionLabel = s_2.a0(2132017814, composer)
                    composer.R(831449385)
                    // (dirty and 0x1c00) == 2048 means the snackbarHostState slot reads 4, that
                    // is, composer.f reported it as different.
                    val invalid = ((dirty and 0x1c00) == 2048) or composer.h(coroutineScope) or composer.f(message) or
                        composer.f(actionLabel) or composer.h(viewModel)
                    var rememberedEffect = composer.G()
                    if (invalid || rememberedEffect == empty) {
                        // fd.f_2 receives the coroutine scope, the host state, both strings and
                        // viewModel. b0.d_2.f then receives it with null as the other argument.
                        val created = fd.f_2(coroutineScope, snackbarHostState, message, actionLabel, viewModel, null)
                        composer.b0(created)
                        rememberedEffect = created
                    }
                    val effect = rememberedEffect as (Any?, Any?) -> Any?
                    composer.p(false)
                    b0.d_2.f(composer, null, effect)
                    composer.p(false)
                } else {
                    composer.R(4265330)
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    // uiState.b picks Offline over Error for the status shown when there are no
                    // items.
                    val status = if (offline) ob.g_2.Offline else ob.g_2.Error
                    composer.R(831430010)
                    val viewModelChanged = composer.h(viewModel)
                    var rememberedRetry = composer.G()
                    // The retry lambda bc.k_2(17, viewModel) is rebuilt only when composer.h
                    // reports viewModel as changed or nothing is stored.
                    if (viewModelChanged || rememberedRetry == empty) {
                        rememberedRetry = bc.k_2(17, viewModel)
                        composer.b0(rememberedRetry)
                    }
                    val onRetry = rememberedRetry as () -> Unit
                    composer.p(false)
                    r_2.k(fillMaxSize, status, onRetry, composer, 6, 0)
                    composer.p(false)
                }
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Md.G_2(windowSize, viewModel, uiState, snackbarHostState, changed, 14)
            }
        }

        @JvmStatic
        fun renderItemGrid(windowSize: a0.b_2, items: kotlinx.collections.immutable.ImmutableList<*>, viewModel: fd.j_2, composer: b0.o_2, changed: Int) {
            composer.T(811978627)
            // windowSize is compared with composer.f into bits 1-3, while items (bits 4-6) and
            // viewModel (bits 7-9) use composer.h.
            var dirty = if ((changed and 6) == 0) (if (composer.f(windowSize)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(items)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(viewModel)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // H_2.a(composer) supplies the grid state handed to o4.a_2.f, in the position
                // where renderFeed passes null.
                val gridState = H_2.a(composer)
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                composer.R(1327481980)
                // (dirty and 0xe) == 4 means windowSize was reported changed. A caller that passes
                // that slot as 2 keeps the stored lambda unless items or viewModel differ.
                val invalid = ((dirty and 0xe) == 4) or composer.h(items) or composer.h(viewModel)
                var rememberedContent = composer.G()
                if (invalid || rememberedContent == b0.k_2.a) {
                    // I9.c_2 captures items, windowSize and viewModel, with 13.
                    rememberedContent = I9.c_2(items, windowSize, viewModel, 13)
                    composer.b0(rememberedContent)
                }
                val gridContent = rememberedContent as (Any?) -> Unit
                composer.p(false)
                o4.a_2.f(fillMaxSize, gridState, null, false, null, null, null, false, gridContent, composer, 6, 252)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Fd.h_2(changed, 22, windowSize, items, viewModel)
            }
        }

        @JvmStatic
        fun renderScreen(windowSize: a0.b_2, viewModel: fd.j_2?, composer: b0.o_2, changed: Int) {
            composer.T(803918377)
            var dirty = if ((changed and 6) == 0) (if (composer.f(windowSize)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                // viewModel's slot is set to 0x10 without calling composer.f or composer.h, so it
                // always reads as 2.
                dirty = dirty or 0x10
            }
            var resolvedViewModel = viewModel
            // 0x13 against 18 also requires windowSize's slot to read 2.
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                composer.N()
                // When bit 0 of changed is set and composer.w() is false, composer.L() is called
                // and the passed viewModel is kept. Otherwise a new instance is resolved through
                // the ViewModelStoreOwner below.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                } else {
                    graphics.bridge.S(-1614864554)
                    // A missing owner ends with IllegalStateException. Otherwise s_2.X receives
                    // the class, the owner's store, the extras from F7.r_2.G and the value from
                    // Wg.a_2.b.
                    val owner = r2.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val extras = F7.r_2.G(owner)
                    val koinScope = Wg.a_2.b(composer)
                    val created = s_2.X(fd.j_2::class, owner.getViewModelStore(), null, extras, null, koinScope, null)
                    composer.p(false)
                    resolvedViewModel = created as fd.j_2
                }
                composer.q()
                val screenViewModel = resolvedViewModel!!
                composer.R(-1806741768)
                var rememberedHost = composer.G()
                // The w2_2 host is created only on a pass where composer.G() returns the sentinel.
                // It is shared by the Gc.l lambda and the Id.m_2 content lambda.
                if (rememberedHost == b0.k_2.a) {
                    rememberedHost = w2_2()
                    composer.b0(rememberedHost)
                }
                val snackbarHostState = rememberedHost as w2_2
                composer.p(false)
                // uiState is built from screenViewModel.d and passed to Id.m_2 without being read
                // here.
                val uiState = Eg.l.z(screenViewModel.d, composer)
                val containerColor = Eg.d_2.C(2131100567, composer)
                M1_2.a(
                    null, null, null, null,
                    j0.b_2.b(927621776, Gc.l(6, snackbarHostState), composer),
                    null, 0, false, null, false, null,
                    0.0f, 0L, 0L, 0L, containerColor, 0L,
                    j0.b_2.b(819293995, Id.m_2(windowSize, screenViewModel, snackbarHostState, uiState), composer),
                    composer, 24576, 12582912, 98287
                )
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart lambda stores resolvedViewModel, so a later call through the scope
                // receives the instance resolved here rather than the original argument.
                scope.d = Md.n_2(windowSize, resolvedViewModel, changed, 15)
            }
        }

        @JvmStatic
        fun renderImageTile(imageUrl: String, title: String, onSelect: () -> Unit, composer: b0.o_2, changed: Int) {
            composer.T(-1464639987)
            var dirty = if ((changed and 6) == 0) (if (composer.f(imageUrl)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(title)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(onSelect)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // The flags for r_2.q keep imageUrl's slot in bits 1-3 and move onSelect's slot
                // from bits 7-9 down to 4-6, matching its second position; 0x180 fills bits 7 and
                // 8. title reaches r_2.q only inside the ld.b_2 lambda, together with onSelect.
                r_2.q(
                    imageUrl,
                    onSelect,
                    j0.b_2.b(-1573203022, ld.b_2(64, onSelect, title), composer),
                    composer,
                    ((dirty shr 3) and 0x70) or ((dirty and 0xe) or 0x180)
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = bc.j_2(imageUrl, title, onSelect, changed, 1)
            }
        }

        @JvmStatic
        fun renderSearchBar(
            selection: String,
            onSubmit: (String) -> Unit,
            onSelectionClick: () -> Unit,
            composer: b0.o_2,
            changed: Int
        ) {
            composer.T(637680937)
            // The slots are selection in bits 1-3 (composer.f), onSubmit in 4-6 and
            // onSelectionClick in 7-9 (composer.h).
            var dirty = if ((changed and 6) == 0) (if (composer.f(selection)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(onSubmit)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(onSelectionClick)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val empty = b0.k_2.a
                val base = n0.l.a
                val fillWidth = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
                val spacing = 16f
                // The 16f in spacing is reused for the column's horizontal padding and for the
                // three spacers after the fields, while the spacers before and after the heading
                // use 40f and 15f.
                val columnModifier = androidx.compose.foundation.layout.a_2.k(fillWidth, spacing, 0.0f, 2)
                val measurePolicy = A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = n0.a_2.d(composer, columnModifier)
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
                b0.d_2.S(composer, materialized, M0.j_2.d)
                E.e_2.b(composer, androidx.compose.foundation.layout.c_2.c(base, 40f))
                val heading = s_2.a0(2132017424, composer)
                val headingStyle = (composer.k(K3_2.b) as J3_2).e
                I3_2.b(
                    heading, androidx.compose.foundation.layout.c_2.b(base, 1.0f), 0L, 0L, null, null, null, 0L, null,
                    g1.i_2(3), 0L, 0, false, 0, 0, null, headingStyle, composer, 48, 0, 65020
                )
                E.e_2.b(composer, androidx.compose.foundation.layout.c_2.c(base, 15f))
                composer.R(-189675196)
                var rememberedQuery = composer.G()
                // queryState is created once, with an empty string, through b0.d_2.L and stored.
                // Later passes read the same object, so what it holds carries over between passes.
                if (rememberedQuery == empty) {
                    rememberedQuery = b0.d_2.L("", P_2.f)
                    composer.b0(rememberedQuery)
                }
                val queryState = rememberedQuery as b0.W_2<*>
                composer.p(false)
                val query = queryState.getValue() as String
                composer.R(-189671431)
                var rememberedQueryChange = composer.G()
                // onQueryChange (bc.q0_2 over queryState) is created once and never rebuilt; it
                // captures only queryState, which itself never changes.
                if (rememberedQueryChange == empty) {
                    rememberedQueryChange = bc.q0_2(queryState, 0)
                    composer.b0(rememberedQueryChange)
                }
                val onQueryChange = rememberedQueryChange as (Any?) -> Unit
                composer.p(false)
                val searchIcon = Eg.l.O(2131231106, composer, 0)
                val placeholder = s_2.a0(2132017429, composer)
                val keyboardOptions = f0_2(7, 119)
                composer.R(-189660926)
                // dirty and 0x70 isolates onSubmit's slot, and 32 is the value 4 there, meaning
                // composer.h reported a different onSubmit. Both the search action and the button
                // handler are rebuilt on this test, so each captures the onSubmit of the pass that
                // rebuilt it.
                val submitChanged = dirty and 0x70
                val searchActionInvalid = submitChanged == 32
                var rememberedSearchAction = composer.G()
                if (searchActionInvalid || rememberedSearchAction == empty) {
                    rememberedSearchAction = Kd.g_2(3, queryState, onSubmit)
                    composer.b0(rememberedSearchAction)
                }
                val onSearchAction = rememberedSearchAction as (Any?) -> Unit
                composer.p(false)
                // The first s7.b_2.u shows query with the search icon and placeholder, uses
                // keyboardOptions from f0_2(7, 119), and passes onSearchAction wrapped in e0_2(62,
                // ...).
                s7.b_2.u(query, onQueryChange, searchIcon, null, placeholder, false, keyboardOptions, e0_2(62, onSearchAction), composer, 1572912, 40)
                E.e_2.b(composer, androidx.compose.foundation.layout.c_2.c(base, spacing))
                val selectionIcon = Eg.l.O(2131231074, composer, 0)
                // Clicks on the selection field go to onSelectionClick through the a_2.e modifier.
                // The field's own change lambda, Xd.P0_2(14), is created once and captures none of
                // this function's parameters.
                val selectionModifier = androidx.compose.foundation.a_2.e(base, false, null, onSelectionClick, 7)
                composer.R(-189653848)
                var rememberedSelectionChange = composer.G()
                if (rememberedSelectionChange == empty) {
                    rememberedSelectionChange = Xd.P0_2(14)
                    composer.b0(rememberedSelectionChange)
                }
                val onSelectionChange = rememberedSelectionChange as (Any?) -> Unit
                composer.p(false)
                // (dirty and 0xe) forwards selection's slot, because selection is also the first
                // argument of s7.b_2.u.
                s7.b_2.u(selection, onSelectionChange, selectionIcon, selectionModifier, null, false, null, null, composer, (dirty and 0xe) or 0x30030, 208)
                E.e_2.b(composer, androidx.compose.foundation.layout.c_2.c(base, spacing))
                val buttonPadding = androidx.compose.foundation.layout.a_2.a(0.0f, 11f, 1)
                val buttonModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
                composer.R(-189645094)
                val submitInvalid = submitChanged == 32
                var rememberedSubmit = composer.G()
                if (submitInvalid || rememberedSubmit == empty) {
                    // The button handler Ce.h_2 captures onSubmit and queryState.
                    rememberedSubmit = Ce.h_2(onSubmit, 18, queryState)
                    composer.b0(rememberedSubmit)
                }
                val onButtonClick = rememberedSubmit as () -> Unit
                composer.p(false)
                a.a_2.e(onButtonClick, buttonModifier, false, null, null, null, null, null, buttonPadding, bc.f_2.c, composer, 905969712, 252)
                E.e_2.b(composer, androidx.compose.foundation.layout.c_2.c(base, spacing))
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Fd.h_2(selection, onSubmit, onSelectionClick, changed, 16)
            }
        }

        @JvmStatic
        fun marshallParcel(writer: (Parcel, Int) -> Unit): ByteArray {
            val parcel = Parcel.obtain()
            val bytes: ByteArray
            try {
                // The fresh Parcel's position is set to 0 before writer runs, and writer receives
                // 0 as its second argument.
                parcel.setDataPosition(0)
                writer.invoke(parcel, 0)
                // The byte array from marshall is taken before recycle in finally hands the Parcel
                // back. If writer throws, the Parcel is still recycled and the exception
                // propagates with no bytes returned.
                bytes = parcel.marshall()
            } finally {
                parcel.recycle()
            }
            return bytes
        }

        @JvmStatic
        fun renderPlayerControls(
            media: ac.a_2,
            title: String,
            subtitle: String,
            onEvent: (Any?, Any?) -> Unit,
            modifier: n0.o_2?,
            composer: b0.o_2,
            changed: Int,
            defaults: Int
        ) {
            composer.T(-1564468528)
            var dirty = if ((changed and 6) == 0) (if (composer.h(media)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(title)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.f(subtitle)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.h(onEvent)) 2048 else 1024
            }
            // Bit 4 of defaults (0x10) marks modifier as defaulted. Its slot is then set to 0x6000
            // without a comparison, and modifier becomes n0.l.a below.
            val modifierDefault = defaults and 0x10
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.f(modifier)) 16384 else 8192
            }
            // 0x2493 against 9362 requires 2 in all five slots (media, title, subtitle, onEvent,
            // modifier) with bit 0 clear.
            if ((dirty and 0x2493) == 9362 && composer.x()) {
                composer.L()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = n0.l.a
                }
                // onEvent is wrapped in Id.g_2 with 2 before being handed on as onAction.
                val onAction = Id.g_2(onEvent, 2)
                // dirty shl 15 moves title's slot from bits 4-6 to 19-21 and subtitle's from bits
                // 7-9 to 22-24, matching their seventh and eighth positions in s7.b_2.f. dirty shl
                // 3 moves modifier's slot from bits 13-15 to 16-18 for its sixth position. For
                // example, a title slot of 4 (dirty 0x40) becomes 0x200000.
                val shifted = dirty shl 15
                s7.b_2.f(
                    media.a, media.b, media.c, media.g, media.f, currentModifier, title, subtitle, null, null, onAction, composer,
                    ((dirty shl 3) and 0x70000) or (0x380000 and shifted) or (shifted and 0x1c00000), 0, 768
                )
            }
            val scope = composer.r()
            if (scope != null) {
                // currentModifier, which holds n0.l.a when the default bit was set, is stored
                // along with the original changed and defaults.
                scope.d = Id.p_2(media, title, subtitle, onEvent, currentModifier, changed, defaults)
            }
        }

        @JvmStatic
        fun serializerForTypeInfo(module: k_2, typeInfo: Ze.a_2): kotlinx.serialization.KSerializer<*> {
            val kotlinType = typeInfo.b
            var serializer: kotlinx.serialization.KSerializer<*>?
            if (kotlinType != null) {
                // When kotlinType.b is empty, the module lookup is skipped. When it is not,
                // l6.a_2.e0 is asked, and a non-null answer is returned as it is.
                if (kotlinType.b.isEmpty()) {
                    serializer = null
                } else {
                    serializer = l6.a_2.e0(module, kotlinType)
                }
                if (serializer != null) {
                    return serializer
                }
            }
            // Otherwise the serializer comes from typeInfo.a and is wrapped with s_2.K when
            // kotlinType.b() returns true. A null kotlinType means no wrapping.
            serializer = l6.a_2.a0(typeInfo.a)
            if (kotlinType != null && kotlinType.b()) {
                serializer = s_2.K(serializer)
            }
            return serializer
        }

        @JvmStatic
        fun renderMessageState(state: Md.k_2, onAction: () -> Unit, composer: b0.o_2, changed: Int) {
            composer.T(-1522529723)
            var dirty = if ((changed and 6) == 0) (if (composer.f(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(onAction)) 32 else 16
            }
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                // The string resource id depends on whether state is an Md.j_2. dirty and 0x70
                // forwards onAction's slot to the same second position in Eg.d_2.o.
                Eg.d_2.o(if (state is Md.j_2) 2132017834 else 2132017837, onAction, null, null, null, composer, dirty and 0x70, 28)
            }
            val scope = composer.r()
            if (scope != null) {
                // Md.n_2 with 0 is the restart lambda here, while renderScreen uses the same class
                // with 15.
                scope.d = Md.n_2(state, onAction, changed, 0)
            }
        }

        @JvmStatic
        fun renderHomeRegionAnimation(viewModel: Md.u_2, navController: N_2, homeState: me.f_2, composer: b0.o_2, changed: Int) {
            composer.T(-252942622)
            var dirty = if ((changed and 6) == 0) (if (composer.h(viewModel)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(navController)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(homeState)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // The Context is read from the AndroidCompositionLocals_androidKt.b local.
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                // Only the current value obtained through Eg.l.z from viewModel.d reaches i0_2.a,
                // under the label HomeRegion Animation. The Fd.t lambda captures context,
                // navController and homeState.
                i0_2.a(
                    Eg.l.z(viewModel.d, composer).getValue(),
                    null,
                    null,
                    "HomeRegion Animation",
                    j0.b_2.b(1222224762, Fd.t(context, navController, homeState, 2), composer),
                    composer,
                    27648
                )
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Fd.h_2(changed, 6, viewModel, navController, homeState)
            }
        }

        @JvmStatic
        fun renderListSetting(
            title: j0.a_2,
            items: kotlinx.collections.immutable.ImmutableList<*>,
            modifier: n0.o_2?,
            selectedIndex: P0_2<*>,
            leadingContent: ((Any?, Any?) -> Unit)?,
            supportingContent: ((Any?, Any?) -> Unit)?,
            menuOffset: Long,
            itemContent: (Any?, Any?) -> Unit,
            trailingContent: ((Any?, Any?, Any?) -> Unit)?,
            composer: b0.o_2,
            changed: Int,
            defaults: Int
        ) {
            composer.T(301947453)
            // Argument k owns bits 3k+1 to 3k+3: title 0, items 1, modifier 2, selectedIndex 3,
            // leadingContent 4, supportingContent 5, menuOffset 6, itemContent 7, trailingContent
            // 8. modifier's slot is set to 0x180 without a comparison.
            val dirtyTitle = if ((changed and 6) == 0) (if (composer.h(title)) 4 else 2) or changed else changed
            var dirtyItems = (if ((changed and 0x30) == 0) dirtyTitle or (if (composer.f(items)) 32 else 16) else dirtyTitle) or 0x180
            if ((changed and 0xc00) == 0) {
                dirtyItems = dirtyItems or if (composer.f(selectedIndex)) 2048 else 1024
            }
            // leadingContent's slot is likewise forced to 0x6000.
            var dirtyOptions = dirtyItems or 0x6000
            // Bit 5 of defaults (0x20) marks supportingContent as defaulted. Its slot becomes
            // 0x30000, and its value becomes null further down.
            val supportingDefault = defaults and 0x20
            var currentSupporting = supportingContent
            if (supportingDefault != 0) {
                dirtyOptions = 0x36000 or dirtyItems
            } else if ((0x30000 and changed) == 0) {
                dirtyOptions = dirtyOptions or if (composer.h(supportingContent)) 131072 else 65536
            }
            // Bit 6 (0x40) does the same for menuOffset: it forces 0x180000 and later replaces the
            // value with n6.d_2.f(0f, 0f).
            val offsetDefault = defaults and 0x40
            var currentOffset = menuOffset
            if (offsetDefault != 0) {
                dirtyOptions = dirtyOptions or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirtyOptions = dirtyOptions or if (composer.e(menuOffset)) 1048576 else 524288
            }
            // itemContent is compared through composer.h into bits 22-24, and trailingContent's
            // slot is forced to 0x6000000.
            val dirty = (
                if ((0xc00000 and changed) == 0) dirtyOptions or (if (composer.h(itemContent)) 8388608 else 4194304) else dirtyOptions
                ) or 0x6000000
            val currentModifier: n0.o_2?
            val currentTrailing: ((Any?, Any?, Any?) -> Unit)?
            val currentLeading: ((Any?, Any?) -> Unit)?
            if ((0x2492493 and dirty) == 38347922 && composer.x()) {
                composer.L()
                currentModifier = modifier
                currentTrailing = trailingContent
                currentLeading = leadingContent
            } else {
                composer.N()
                // When bit 0 of changed is set and composer.w() is false, modifier, leadingContent
                // and trailingContent are taken as passed, and the defaults bits are not applied.
                if ((changed and 1) != 0 && !composer.w()) {
                    composer.L()
                    currentModifier = modifier
                    currentLeading = leadingContent
                    currentTrailing = trailingContent
                } else {
                    val base = n0.l.a
                    if (supportingDefault != 0) {
                        currentSupporting = null
                    }
                    if (offsetDefault != 0) {
                        val zero = 0f
                        currentOffset = n6.d_2.f(zero, zero)
                    }
                    currentModifier = base
                    currentLeading = null
                    currentTrailing = null
                }
                composer.q()
                // A selectedIndex value equal to items.size passes; only a larger one throws. With
                // three items, 3 is accepted and 4 is not.
                if ((selectedIndex.getValue() as Number).toInt() > items.size) {
                    throw IndexOutOfBoundsException("Current value of state for list setting cannot be grater than items size")
                }
                val scrollState = t0.b_2.c(composer)
                composer.R(1596389518)
                var rememberedExpanded = composer.G()
                val empty = b0.k_2.a
                // expandedState starts as false and is created once.
                if (rememberedExpanded == empty) {
                    rememberedExpanded = b0.d_2.L(false, P_2.f)
                    composer.b0(rememberedExpanded)
                }
                val expandedState = rememberedExpanded as b0.W_2<*>
                // The result of M.H_2.g with key 1596392748 is compared with the sentinel. The
                // Id.i_2 toggle over expandedState is created once, since it captures only that
                // state.
                var rememberedToggle = M.H_2.g(1596392748, composer, false)
                if (rememberedToggle == empty) {
                    rememberedToggle = Id.i_2(expandedState, 0)
                    composer.b0(rememberedToggle)
                }
                val onToggle = rememberedToggle as () -> Unit
                composer.p(false)
                // The flags keep title's, modifier's and leadingContent's slots in place and move
                // supportingContent's slot from bits 16-18 to 10-12 with shr 6, matching its
                // fourth position; 0x30030 fills the slots of onToggle and the Id.n_2 lambda.
                Eg.l.n(
                    title,
                    onToggle,
                    currentModifier,
                    currentSupporting,
                    currentLeading,
                    j0.b_2.b(
                        2093429756,
                        Id.n_2(scrollState, currentOffset, items, selectedIndex, expandedState, itemContent, currentTrailing),
                        composer
                    ),
                    false,
                    false,
                    composer,
                    (dirty and 0xe) or 0x30030 or (dirty and 0x380) or ((dirty shr 6) and 0x1c00) or (0xe000 and dirty),
                    192
                )
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart lambda stores the current values, so a defaulted supportingContent
                // and menuOffset are saved already resolved, together with changed and defaults.
                scope.d = Id.j_2(
                    title, items, currentModifier, selectedIndex, currentLeading, currentSupporting,
                    currentOffset, itemContent, currentTrailing, changed, defaults
                )
            }
        }

        @JvmStatic
        fun renderPagerSection(windowSize: a0.b_2, pages: kotlinx.collections.immutable.ImmutableList<*>, onHeaderClick: () -> Unit, composer: b0.o_2, changed: Int) {
            composer.T(911332610)
            var dirty = if ((changed and 6) == 0) (if (composer.f(windowSize)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.f(pages)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.h(onHeaderClick)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                composer.R(-803244698)
                // pagesChanged means pages' slot reads 4. The page-count lambda Gc.f_2(pages, 1)
                // is rebuilt then, or on the first pass.
                val pagesChanged = (dirty and 0x70) == 32
                var rememberedCount = composer.G()
                if (pagesChanged || rememberedCount == b0.k_2.a) {
                    rememberedCount = Gc.f_2(pages, 1)
                    composer.b0(rememberedCount)
                }
                val pageCount = rememberedCount as () -> Any?
                composer.p(false)
                // I.N_2.b receives 0 and the remembered count lambda. The resulting pagerState is
                // passed both to c5.a_2.O and to renderPageIndicator, so the indicator reads the
                // same state as the pager.
                val pagerState = I.N_2.b(0, pageCount, composer, 0, 3)
                val contentPadding: Float
                // contentPadding is 110f when a0.c_2.a(windowSize.a, 2) holds, and 0f otherwise.
                if (a0.c_2.a(windowSize.a, 2)) {
                    contentPadding = 110f
                } else {
                    contentPadding = 0f
                }
                val zero = 0f
                // pageSpacing is 16f only when i1.e_2.a(contentPadding, 0f) holds, and 0f
                // otherwise, so it depends on the window-size choice above.
                val pageSpacing = if (i1.e_2.a(contentPadding, zero)) 16f else zero
                val base = n0.l.a
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val measurePolicy = A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = n0.a_2.d(composer, fillMaxSize)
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
                b0.d_2.S(composer, materialized, M0.j_2.d)
                val header = s_2.a0(2132017391, composer)
                // Clicks on the header go to onHeaderClick through a_2.e, and a_2.j pads it with
                // 24f and 8f.
                val headerModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.e(base, false, null, onHeaderClick, 7), 24f, 8f
                )
                val headerColor = u_2.e
                val headerStyle = (composer.k(K3_2.b) as J3_2).c
                I3_2.b(
                    header, headerModifier, headerColor, 0L, null, a1.z_2.m, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    headerStyle, composer, 196992, 0, 65496
                )
                // The page lambda from cc.f_2 receives pages, pageSpacing and contentPadding.
                c5.a_2.O(
                    pagerState,
                    o4.a_2.r(D_2.b(androidx.compose.foundation.layout.c_2.b(base, 1.0f))),
                    null, null, 0, 0.0f, null, null, false, false, null, null, null,
                    j0.b_2.b(-487785750, cc.f_2(pages, pageSpacing, contentPadding), composer),
                    composer, 0, 3072, 8188
                )
                // renderPageIndicator is given changed 0, so it fills its slot with its own
                // composer.f check.
                renderPageIndicator(pagerState, composer, 0)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Fd.h_2(windowSize, pages, onHeaderClick, changed, 17)
            }
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // A leading int marks presence. A 0 yields null without reading further, and any other
            // value lets creator read the object that follows, so the writing side must put a
            // nonzero int before a present value and 0 for null.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun animateColorState(
            enabled: Boolean,
            isError: Boolean,
            interactionSource: D.j_2,
            colors: s0_2,
            focusedBorderThickness: Float,
            unfocusedBorderThickness: Float,
            composer: b0.o_2,
            changed: Int
        ): b0.W_2<*> {
            // Both focus reads use the same flags: ((changed and 0x1ffe) shr 6) and 0xe equals
            // (changed shr 6) and 0xe, since both keep only bits 7-9 of changed.
            val focused = Eg.d_2.B(interactionSource, composer, (changed shr 6) and 0xe)
            composer.R(998675979)
            val focusedForColor = Eg.d_2.B(interactionSource, composer, ((changed and 0x1ffe) shr 6) and 0xe)
            val color: Long
            // Precedence is disabled, then error, then focused, then the plain color, so a
            // disabled field in error still gets colors.h.
            if (!enabled) {
                color = colors.h
            } else if (isError) {
                color = colors.g
            } else if (focusedForColor.getValue() as Boolean) {
                color = colors.e
            } else {
                color = colors.f
            }
            val colorState: P0_2<*>
            // Only enabled fields go through x.K_2.a with y.e_2.s(150, 0, null, 6). A disabled
            // field's color is wrapped directly by b0.d_2.O.
            if (enabled) {
                composer.R(1613846559)
                colorState = x.K_2.a(color, y.e_2.s(150, 0, null, 6), null, composer, 48, 12)
                composer.p(false)
            } else {
                composer.R(1613949417)
                colorState = b0.d_2.O(u_2(color), composer)
                composer.p(false)
            }
            composer.p(false)
            // focused picks focusedBorderThickness, but the disabled branch below ignores that
            // target and always uses unfocusedBorderThickness.
            val targetThickness = if (focused.getValue() as Boolean) focusedBorderThickness else unfocusedBorderThickness
            val thicknessState: P0_2<*>
            if (enabled) {
                composer.R(772641254)
                thicknessState = y.i_2.a(targetThickness, y.e_2.s(150, 0, null, 6), null, composer, 48, 12)
                composer.p(false)
            } else {
                composer.R(772737540)
                thicknessState = b0.d_2.O(i1.e_2(unfocusedBorderThickness), composer)
                composer.p(false)
            }
            // The returned state combines the thickness and the color read through getValue() on
            // this pass into a z.u_2.
            return b0.d_2.O(z.u_2((thicknessState.getValue() as i1.e_2).a, S((colorState.getValue() as u_2).a)), composer)
        }

        // Waits for a main-pass pointer event whose changes are all pressed and unconsumed, and returns its first change
        @JvmStatic
        suspend fun awaitAllPressed(scope: B_2): Any? {
            while (true) {
                // Only events requested for G0.h_2.Main are read, and the loop keeps asking for
                // the next one until an event qualifies.
                val event = scope.b(G0.h_2.Main) as G0.g_2
                // An event whose c field has neither bit 0x02 nor 0x40 set is skipped without
                // looking at its changes.
                if ((event.c and 0x42) != 0) {
                    val changes = event.a as List<*>
                    var allPressed = true
                    val size = changes.size
                    for (index in 0 until size) {
                        val change = changes[index] as G0.p_2
                        // A single change with b() true, h true or d false rejects the whole
                        // event, and the next event is awaited.
                        if (change.b() || change.h || !change.d) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        return changes[0]
                    }
                }
            }
        }

        @JvmStatic
        fun insertPair(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            // [a, b, c, d] with index 2 becomes [a, b, key, value, c, d]. index must lie between 0
            // and array.size, or copyInto throws.
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = key
            result[index + 1] = value
            return result
        }

        @JvmStatic
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
            // This undoes insertPair: [a, b, key, value, c, d] with index 2 gives [a, b, c, d].
            // index + 2 may not exceed array.size.
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        @JvmStatic
        fun collectLeaves(target: if_.b_2, node: dg.l) {
            // Traversal is depth-first and keeps order. dg.d_2 adds node.a to target, dg.g_2
            // visits each element of node.a, dg.t and dg.q_2 follow their single child (a and b),
            // and dg.b_2 visits a and then each element of b.
            if (node is dg.d_2) {
                target.add(node.a)
            } else if (node is dg.g_2) {
                val iterator = node.a.iterator()
                while (iterator.hasNext()) {
                    collectLeaves(target, iterator.next() as dg.o_2)
                }
            } else if (node !is dg.i_2) {
                if (node is dg.t) {
                    collectLeaves(target, node.a)
                } else if (node is dg.b_2) {
                    collectLeaves(target, node.a)
                    val iterator = node.b.iterator()
                    while (iterator.hasNext()) {
                        collectLeaves(target, iterator.next() as dg.l)
                    }
                } else if (node is dg.q_2) {
                    collectLeaves(target, node.b)
                }
            }
        }

        @JvmStatic
        fun breakpointWidth(sizeClass: Int): Float {
            // The checks run in order, so a size class matching 2 gets 900f before 1 is tried;
            // anything else gives 0f.
            return if (a0.a_2.a(sizeClass, 2)) 900f else if (a0.a_2.a(sizeClass, 1)) 480f else 0f
        }
    }
}
