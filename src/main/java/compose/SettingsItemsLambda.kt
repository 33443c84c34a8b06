/*
 * Draws one of two settings bodies chosen by kind. Kind 0 is a switch bound to a Boolean state.
 * Kind 1 is a selectable region followed by its child regions with dividers. The fields are
 * shared: items holds switch colors for kind 0 and the child list for kind 1, and enabled is the
 * switch's enabled flag for kind 0 but the selected flag for every row in kind 1. Each constructor
 * fixes kind, so the casts in invoke match only the fields that constructor set.
 */
package compose

import E.D_2
import R.S2_2
import R.r0_2
import b0.P0_2
import b0.P_2
import app.result.SelectableRegion
import app.epaper.settings.DelegatingAction

class SettingsItemsLambda : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val source: Any?
    @JvmField val items: Any?
    @JvmField val onChange: Function1<Any?, Any?>
    @JvmField val enabled: Boolean

    constructor(
        state: P0_2<*>,
        onCheckedChange: Function1<Any?, Any?>,
        enabled: Boolean,
        colors: r0_2
    ) {
        this.kind = 0
        this.source = state
        this.onChange = onCheckedChange
        this.enabled = enabled
        this.items = colors
    }

    constructor(
        selectableRegion: SelectableRegion?,
        children: kotlinx.collections.immutable.ImmutableList<*>?,
        selected: Boolean,
        onChange: Function1<Any?, Any?>
    ) {
        this.kind = 1
        this.source = selectableRegion
        this.items = children
        this.enabled = selected
        this.onChange = onChange
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind other than 0 takes this region branch, though the constructors only set 0 or 1.
        if (kind != 0) {
            p1 as D_2
            val o5 = p2 as b0.o_2
            val intValue = (p3 as Number).toInt()
            if ((intValue and 0x11) == 16 && o5.x()) {
                o5.L()
            } else {
                o5.R(-1894755654)
                val noSelectionTracking: P_2 = b0.k_2.a
                val onChange = onChange
                val selected = enabled
                val selectionState = source as SelectableRegion?

                if (selectionState != null) {
                    o5.R(-1447619361)
                    // The header's click action wraps onChange and the region with tag 0. It is
                    // rebuilt only when composer.f(onChange) or composer.h(selectionState) is
                    // true, or composer.G() gave b0.k_2.a.
                    val changed = o5.f(onChange) or o5.h(selectionState)
                    var a = o5.G()
                    if (changed || a === noSelectionTracking) {
                        a = DelegatingAction(
                            onChange,
                            selectionState,
                            0
                        )
                        o5.b0(a)
                    }
                    val a_ = a as Function0<*>
                    o5.p(false)

                    F7.r_2.m(selectionState, selected, a_, o5, 0)

                }
                o5.p(false)

                o5.R(-1894751556)
                val children = items as kotlinx.collections.immutable.ImmutableList<*>?
                if (selectionState != null && children != null) {
                    // A divider separates the header from the children only when both exist, so
                    // with no header the first child has nothing above it.
                    c5.a_2.J(null, 0L, 0.0f, 0.0f, o5, 0, 15)
                }
                o5.p(false)
                if (children != null) {
                    children.forEachIndexed { index, item ->
                        val element = item as SelectableRegion
                        o5.R(-1447612161)
                        // Children get DelegatingAction with tag 1 instead of the header's 0.
                        // Every child must be a SelectableRegion, or the cast above throws.
                        val i12 = o5.f(onChange) or o5.h(element)
                        var k12 = o5.G()
                        if (i12 || k12 === noSelectionTracking) {
                            k12 = DelegatingAction(
                                onChange,
                                element,
                                1
                            )
                            o5.b0(k12)
                        }
                        val element2 = k12 as Function0<*>
                        o5.p(false)
                        F7.r_2.m(element, selected, element2, o5, 0)
                        o5.R(-1894744723)
                        // Divider between items, none after the last one
                        if (index < children.size - 1) {
                            // With three children, dividers follow indices 0 and 1 only, since 2
                            // is not below size - 1 = 2.
                            c5.a_2.J(null, 0L, 0.0f, 0.0f, o5, 0, 15)
                        }
                        o5.p(false)
                    }
                }
            }
        } else {
            p1 as Boolean
            val o52 = p2 as b0.o_2
            val intValue2 = (p3 as Number).toInt()
            if ((intValue2 and 0x11) == 16 && o52.x()) {
                o52.L()
            } else {
                // The checked value is read from the state on each call, so source must hold a
                // Boolean.
                val val0 = (source as P0_2<*>).value as Boolean
                o52.R(1278309976)
                val onChange = onChange
                val val1 = o52.f(onChange)
                var a = o52.G()
                if (val1 || a === b0.k_2.a) {
                    // CallbackAdapter kind 0 casts the new value to Boolean and forwards it to
                    // onChange. It is rebuilt only when composer.f(onChange) is true or
                    // composer.G() gave b0.k_2.a.
                    a = CallbackAdapter(0, onChange)
                    o52.b0(a)
                }
                val onCheckedChange = a as Function1<*, *>

                o52.p(false)

                val switchColors = items as r0_2
                S2_2.a(
                    val0,
                    onCheckedChange,
                    androidx.compose.foundation.layout.a_2.m(
                        n0.l.a,
                        0f, 0f, 8f, 0f, 11
                    ),
                    enabled,
                    null,
                    switchColors,
                    o52,
                    384
                )
            }
        }
        return Unit
    }
}
