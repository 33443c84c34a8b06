/*
 * Puts many small, unrelated actions behind one no-argument function type. The integer kind picks
 * a branch of invoke, which casts target to the type that branch needs and returns its result. The
 * branches read fragment argument bundles, build parse-error messages, open a database helper,
 * replay recorded changes to callbacks, start a coroutine, search a node tree, or produce
 * certificate lists. Nothing is kept between calls, so each call reads everything again from
 * target, and a target of the wrong type fails with ClassCastException when invoke runs, not when
 * the object is built.
 */
package billing2

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.webkit.WebView
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListDialogFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesSearchDialogFragment
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionDismissHomeRegion
import de.dorvonor.oneplatform.features.main.fragment.SecondLevelWebFragment
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.MelvaTraFragment
import java.io.File
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.launch
import ui.zoom.L_2
import ui.zoom.ZoomableNode

/**
 * Values 0 to 24 each have their own branch; any other kind falls to the last branch, which maps
 * the list from a zg.j_2 target to X509Certificate and throws if its e is null.
 */
class DelegatingInvoker(val kind: Int, val target: Any?) : () -> Any? {
    /**
     * A bare function is wrapped as kind 18, whose branch calls it and expects a List back.
     */
    constructor(function: () -> Any?) : this(18, function)
    override fun invoke(): Any? =
        when (kind) {
            // Kinds 0 to 4, 9, 14, 15 and 19 all return the fragment's arguments Bundle, and they
            // throw IllegalStateException when no arguments were set on that fragment.
            0 ->
                (target as BillingBottomSheet).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            1 ->
                (target as EpaperPagesFragment).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            2 ->
                (target as EpaperPagesOverviewArticleListDialogFragment).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            3 ->
                (target as EpaperPagesOverviewDialogFragment).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            4 ->
                (target as EpaperPagesSearchDialogFragment).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            // Returns span.a.b of the value in span.c only when that value differs from one fixed
            // constant and t0.l.f returns false for it; otherwise the result is null.
            5 -> {
                val span = target as f1.b_2
                if ((span.c.value as t0.l).a != 9205357640488583168L &&
                    !t0.l.f((span.c.value as t0.l).a)
                ) {
                    span.a.b((span.c.value as t0.l).a)
                } else null
            }
            // Kind 6 appends the result of b(), while kind 7 wraps field a in single quotes.
            6 -> "Unexpected end of input: yet to parse " + (target as fg.i_2).b()
            7 -> "Unexpected end of input: yet to parse '" + (target as fg.r_2).a + "'"
            // When a name b is set and flag d is true, the file goes under the no-backup files
            // directory, so a name x.db becomes that directory's absolute path plus /x.db;
            // otherwise b is passed as it is. In both cases write-ahead logging is set from g
            // before the helper is returned.
            8 -> {
                val openHelper = target as g4.g_2
                val context: Context = openHelper.a
                val helper: SQLiteOpenHelper =
                    if (openHelper.b != null && openHelper.d) {
                        val noBackupFilesDir = context.noBackupFilesDir
                        val absolutePath = File(noBackupFilesDir, openHelper.b).absolutePath
                        g4.f_2(context, absolutePath, g4.c_2(), openHelper.c, openHelper.e)
                    } else {
                        g4.f_2(context, openHelper.b, g4.c_2(), openHelper.c, openHelper.e)
                    }
                helper.setWriteAheadLoggingEnabled(openHelper.g)
                helper
            }
            9 ->
                (target as MelvaTraFragment).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            10 -> {
                val holder = target as k0.b_2
                val owner = holder.a
                // A null d throws IllegalArgumentException before owner.e can be called.
                val value = holder.d ?: throw IllegalArgumentException("Value should be initialized")
                owner.e(holder, value)
            }
            11 -> {
                // The whole pass repeats for as long as l0.s_2.a returns true for the same
                // observer.
                do {
                    val observer = target as l0.s_2
                    // JVM locks are reentrant, so a nested call on the same thread gets past the
                    // lock; flag c then makes that call skip the pass instead of dispatching
                    // twice.
                    synchronized(observer.f) {
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val maps = observer.f
                                // With size 0 nothing is dispatched, but l0.s_2.a is still asked
                                // whether to repeat.
                                val size = maps.c
                                if (size > 0) {
                                    val content = maps.a
                                    var index = 0
                                    do {
                                        val map = content[index] as l0.r_2
                                        val changed = map.g
                                        val elements = changed.b
                                        val metadata = changed.a
                                        // With fewer than two metadata words, lastGroup is
                                        // negative and the scan is skipped, but changed.b() is
                                        // still called.
                                        val lastGroup = metadata.size - 2
                                        // Scan the metadata groups; a byte below 0x80 marks a filled slot
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var slots = metadata[group]
                                                // A group whose test equals the fixed mask is passed
                                                // over without checking its slots one by one.
                                                if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                                                    // Every group but the last gives 8 slots and the
                                                    // last gives 7. For group 0 with lastGroup 2, (0 -
                                                    // 2).inv() is 1 and ushr 31 gives 0, so the count is
                                                    // 8. For group 2, 0.inv() is -1 and ushr 31 gives 1,
                                                    // so the count is 7.
                                                    val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until count) {
                                                        if ((slots and 0xffL) < 128L) {
                                                            // The element sits at group × 8 + slot, so slot 3 of
                                                            // group 2 is element 19.
                                                            val element = elements[(group shl 3) + slot]
                                                            map.a.invoke(element)
                                                        }
                                                        slots = slots shr 8
                                                    }
                                                    // Only the last group yields a count of 7, so this
                                                    // ends the scan there.
                                                    if (count != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // Called once per map, after all of that map's filled
                                        // slots were passed to callback map.a.
                                        changed.b()
                                        index++
                                    } while (index < size)
                                }
                            } finally {
                                // Clearing c in finally lets later passes run even when a callback
                                // throws.
                                observer.c = false
                            }
                        }
                    }
                } while (l0.s_2.a(target as l0.s_2))
                Unit
            }
            // Gives true only when m1.s_2.i returns coordinates whose i() is true and a popup
            // content size is already set; null coordinates give false.
            12 -> {
                val popup = target as m1.s_2
                val coordinates = m1.s_2.i(popup)
                (if (coordinates == null || !coordinates.i()) null else coordinates) != null &&
                    popup.popupContentSize != null
            }
            13 -> (target as ph.p_2).f.invoke() as ph.x_2
            14 ->
                (target as SelectHomeRegionAskPushDialogFragment).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            15 ->
                (target as SelectHomeRegionDismissHomeRegion).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            // The coroutine running L_2 starts in scope u0() only when p.l() is true, and either
            // way the branch returns Unit.
            16 -> {
                val node = target as ZoomableNode
                if (node.p.l()) {
                    node.u0().launch(block = L_2(node, null))
                }
                Unit
            }
            // The value must be strictly above 1.0f, so exactly 1.0f gives false.
            17 -> (target as tg.i_2).n.h().c.b > 1.0f
            // An SSLPeerUnverifiedException from the wrapped function becomes an empty list; any
            // other exception passes through.
            18 ->
                try {
                    (target as Function0<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<X509Certificate>()
                }
            19 ->
                (target as SecondLevelWebFragment).run {
                    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
                }
            20 -> y.e_2.o((target as kotlinx.coroutines.CoroutineScope).d())
            21 ->
                (target as WebView).run {
                    setOnScrollChangeListener(null)
                }
            22 -> {
                (target as z.j_2).u.invoke()
                true
            }
            23 -> {
                (target as z.C_2).I?.invoke()
                true
            }
            // Looks for an s0.r_2 node, first in requester.a and the delegates reached through c
            // flags holding 0x400, then in its child subtree. It returns what s0.d_2 gives for the
            // first such node, or false if there is none.
            24 -> {
                val requester = target as z.N_2
                var current: n0.n_2? = requester.a
                var stack: d0.d_2<n0.n_2>? = null
                var result = false
                // Search the node's own delegates first, then its children
                while (true) {
                    val onFound = s0.h_2.f
                    var count = 0
                    // Both count and result are reset for each node taken, so count tallies only
                    // that node's own flagged delegates.
                    result = false
                    // A null current means the node and all stacked delegates were used up. The
                    // search then moves to the children, which requires the node to be attached (m
                    // true).
                    if (current == null) {
                        val self = requester.a
                        if (!self.m) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Branches starts with room for 16 entries. It is seeded with child f when
                        // there is one, or else through M0.f_2.b with the node itself.
                        val branches = d0.d_2(arrayOfNulls<n0.n_2>(16))
                        val child = self.f
                        if (child == null) {
                            M0.f_2.b(branches, self)
                        } else {
                            branches.c(child)
                        }
                        search@ while (branches.p()) {
                            // Takes the last entry, at index c - 1, so the most recent additions
                            // are visited first.
                            val popped: n0.n_2 = branches.r(branches.c - 1)
                            // When the d flags of an entry lack 0x400, M0.f_2.b is called with it
                            // and the next entry is taken.
                            if ((popped.d and 0x400) == 0) {
                                M0.f_2.b(branches, popped)
                                continue
                            }
                            var node: n0.n_2? = popped
                            while (node != null) {
                                if ((node.c and 0x400) != 0) {
                                    var nested: d0.d_2<n0.n_2>? = null
                                    while (node != null) {
                                        // The first s0.r_2 reached decides the result and ends the
                                        // whole child search.
                                        if (node is s0.r_2) {
                                            result = if (node.G0().a) s0.d_2.B(node) else s0.d_2.i(node, 7, onFound)
                                            break@search
                                        }
                                        if ((node.c and 0x400) != 0 && node is M0.n_2) {
                                            var delegate = node.o
                                            var found = 0
                                            while (delegate != null) {
                                                if ((delegate.c and 0x400) != 0) {
                                                    // One flagged delegate is simply followed. From the
                                                    // second one on, every flagged delegate goes onto
                                                    // nested: with A, B and C flagged, A and B are
                                                    // pushed when B is met, then C is pushed, and node
                                                    // is cleared.
                                                    if (++found == 1) {
                                                        node = delegate
                                                    } else {
                                                        if (nested == null) nested = d0.d_2(arrayOfNulls<n0.n_2>(16))
                                                        if (node != null) {
                                                            nested.c(node)
                                                            node = null
                                                        }
                                                        nested.c(delegate)
                                                    }
                                                }
                                                delegate = delegate.f
                                            }
                                            // If exactly one delegate was flagged, node now points
                                            // at it and the walk goes on from there; otherwise the
                                            // next node comes from M0.f_2.f(nested).
                                            if (found == 1) continue
                                        }
                                        node = M0.f_2.f(nested)
                                    }
                                    // Only the first flagged node of a sibling chain is searched;
                                    // the rest of that chain is left alone.
                                    break
                                }
                                node = node.f
                            }
                        }
                        break
                    }
                    // This expands delegates the same way, using stack. With none or several
                    // flagged, current becomes M0.f_2.f(stack), and a null there leads into the
                    // child search.
                    if (current !is s0.r_2) {
                        if ((current.c and 0x400) != 0 && current is M0.n_2) {
                            var delegate = current.o
                            while (delegate != null) {
                                if ((delegate.c and 0x400) != 0) {
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) stack = d0.d_2(arrayOfNulls<n0.n_2>(16))
                                        if (current != null) {
                                            stack.c(current)
                                            current = null
                                        }
                                        stack.c(delegate)
                                    }
                                }
                                delegate = delegate.f
                            }
                            if (count == 1) continue
                        }
                        current = M0.f_2.f(stack)
                        continue
                    }
                    // The result comes from s0.d_2.B when G0().a is true; otherwise it comes from
                    // s0.d_2.i with 7 and onFound.
                    result = if (current.G0().a) s0.d_2.B(current) else s0.d_2.i(current, 7, onFound)
                    break
                }
                result
            }
            else -> {
                (target as zg.j_2).e!!.a().map { it as X509Certificate }
            }
        }
}
