/*
 * Draws a selector: the selected option's label and an arrow icon in a row, followed by a menu
 * whose visibility comes from the expanded state. invoke builds the outer block and the row by
 * hand through composer calls. It then hands the menu items to ContentLambda2 case 0 with the
 * option list, onItemSelected, the expanded state and onOptionSelected. selectedIndex and expanded
 * are read on each call, so the label and the menu follow their current values.
 */
package compose

import A0.v_2
import E.A_2
import E.C_2
import E.v0_2
import E.x0_2
import R.I3_2
import R.X0_2
import b0.P0_2
import b0.W_2
import b0.g0_2
import z.F0_2
import graphics.bridge.S
import graphics.bridge.u_2

class DropdownSelector(
    @JvmField val modifier: F0_2,
    @JvmField val containerColor: Long,
    @JvmField val options: kotlinx.collections.immutable.ImmutableList<*>,
    @JvmField val selectedIndex: P0_2<Int>,
    @JvmField val expanded: W_2<Boolean>,
    @JvmField val onItemSelected: Function2<*, *, *>,
    @JvmField val onOptionSelected: Function4<*, *, *, *, *>
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as Boolean
        val composer = p2 as b0.o_2
        // This is the same bit test as in ContentLambda2: when p3 and 0x11 equals 16 and
        // composer.x() is true, composer.L() runs instead of drawing.
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.x()) {
            composer.L()
        } else {
            val base = n0.l.a
            val outerModifier = t0.b_2.d(base, modifier, 14)
            val columnPolicy: C_2 = A_2.a(E.m_2.e, n0.b_2.m, composer, 6)
            val columnHash = composer.P
            val columnLocals: g0_2 = composer.m()
            val columnModifier = n0.a_2.d(composer, outerModifier)
            val constructor = M0.j_2.b
            // The outer block and the row repeat one sequence. First composer.V(), then
            // composer.l(constructor) when composer.O is true or composer.e0() otherwise, then
            // measure policy, locals, hash and modifier through the M0.j_2 setters. Each block is
            // closed by one of the two composer.p(true) calls below.
            composer.V()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            val setMeasurePolicy = M0.j_2.f
            b0.d_2.S(composer, columnPolicy, setMeasurePolicy)
            val setLocals = M0.j_2.e
            b0.d_2.S(composer, columnLocals, setLocals)
            val setHash = M0.j_2.g
            if (composer.O || composer.G() != columnHash) {
                qh.a_2.m(columnHash, composer, columnHash, setHash)
            }
            val setModifier = M0.j_2.d
            b0.d_2.S(composer, columnModifier, setModifier)
            val rowAlignment = n0.b_2.k
            val rowPolicy: x0_2 = v0_2.b(E.m_2.a, rowAlignment, composer, 48)
            val rowHash = composer.P
            val rowLocals: g0_2 = composer.m()
            val rowModifier = n0.a_2.d(composer, base)
            composer.V()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            b0.d_2.S(composer, rowPolicy, setMeasurePolicy)
            b0.d_2.S(composer, rowLocals, setLocals)
            if (composer.O || composer.G() != rowHash) {
                qh.a_2.m(rowHash, composer, rowHash, setHash)
            }
            b0.d_2.S(composer, rowModifier, setModifier)
            // selectedIndex must lie within options, or get throws IndexOutOfBoundsException. An
            // empty list fails for any index.
            val index = (selectedIndex.value as Number).toInt()
            val items: List<*> = options
            val label = items.get(index) as String
            val startPadding = 8f
            I3_2.b(label, androidx.compose.foundation.layout.a_2.m(base, startPadding, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068)
            val iconModifier = androidx.compose.foundation.layout.a_2.m(base, startPadding, 0.0f, 0.0f, 0.0f, 14)
            // The arrow icon is built once and cached
            var icon = c5.a_2.a
            if (icon == null) {
                val builder = A0.e_2("Outlined.ArrowDropDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = S(u_2.b)
                val path = ArrayList<Any>(32)
                path.add(A0.o_2(7.0f, 10.0f))
                path.add(v_2(5.0f, 5.0f))
                path.add(v_2(5.0f, -5.0f))
                path.add(A0.m_2(7.0f))
                path.add(A0.k_2.c)
                A0.e_2.a(builder, path, fill)
                icon = builder.b()
                c5.a_2.a = icon
            }
            X0_2.a(icon, null, iconModifier, 0L, composer, 432, 8)
            composer.p(true)
            val expandedState = expanded
            val isExpanded = expandedState.value as Boolean
            composer.R(655233544)
            var onDismiss = composer.G()
            // StateUpdateAction(expanded, 1) has no compared inputs, so it is built only when
            // composer.G() gives b0.k_2.a and is reused after that.
            if (onDismiss === b0.k_2.a) {
                onDismiss = StateUpdateAction(expandedState, 1)
                composer.b0(onDismiss)
            }
            val dismiss = onDismiss as Function0<*>
            composer.p(false)
            val menuContent = j0.b_2.b(224623091, ContentLambda2(items, onItemSelected, expandedState, onOptionSelected, 0), composer)
            N7.b_2.c(isExpanded, dismiss, null, containerColor, null, null, menuContent, composer, 1572912)
            composer.p(true)
        }
        return Unit
    }
}
