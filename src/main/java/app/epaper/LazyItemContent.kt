package app.epaper

import R.I3_2
import app.util.UiHelper

/**
 * Lambda class for LazyItemContent.
 */
class LazyItemContent(
    private val type: Int,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Kind 0 draws the empty state or a page count; any other kind draws a header above a centered
     * text.
     */
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                val composer = arg1 as androidx.compose.runtime.Composer
                val flags = (arg2 as Number).toInt()
                // The body is skipped only when 0x10 is set, 0x01 is clear and composer.x()
                // returns true.
                if ((flags and 0x11) == 0x10 && composer.x()) {
                    composer.L()
                } else {
                    // Only 0 selects the empty state; any other value, negatives included, is
                    // shown as the count.
                    if (type == 0) {
                        composer.R(-2132387785)
                        UiHelper.renderEmptyState(0, composer)
                        composer.p(false)
                    } else {
                        val count = type
                        composer.R(-2132336914)
                        UiHelper.renderPageCountText(count, composer, 0)
                        composer.p(false)
                    }
                }
            }
            else -> {
                val itemScope = arg0 as androidx.compose.foundation.lazy.a_2
                val composer = arg1 as androidx.compose.runtime.Composer
                val changedFlags = (arg2 as Number).toInt()
                // When bits 6 are unset, 4 is added if composer.f(itemScope) is true, else 2.
                // Example: 0x10 becomes 0x12, which satisfies the 0x13 == 18 skip test.
                val flags = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composer.f(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((flags and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val modifierCompanion = androidx.compose.ui.Modifier
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.lazy.a_2.a(
                                itemScope,
                                androidx.compose.foundation.lazy.a_2.c(itemScope)
                            ),
                            androidx.compose.ui.res.colorResource(2131099814, composer, 0),
                            graphics.bridge.K_2.a
                        ),
                        0f,
                        8f,
                        0f,
                        0f,
                        13
                    )

                    // Column holding the header and the centered text
                    val columnPolicy = E.A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
                    // Column and box follow the same order: set the policy, locals, key hash and
                    // modifier. The key hash is written only when composer.O is true or the stored
                    // value differs.
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = n0.a_2.d(composer, columnModifier)
                    val nodeConstructor = M0.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = M0.j_2.f
                    b0.d_2.S(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = M0.j_2.e
                    b0.d_2.S(composer, columnLocals, setLocals)
                    val setKeyHash = M0.j_2.g
                    if (composer.O || composer.G() != columnKeyHash) {
                        qh.a_2.m(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = M0.j_2.d
                    b0.d_2.S(composer, columnMaterialized, setModifier)
                    val formatArgs = arrayOf<Any>(0)
                    // type is formatted with one argument, 0.
                    UiHelper.renderHeader(F7.s_2.b0(type, formatArgs, composer), composer, 0)

                    val boxModifier = androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0f)
                        .g(androidx.compose.foundation.layout.c_2.b)
                    val boxPolicy = E.t.e(n0.b_2.e, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = n0.a_2.d(composer, boxModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.e0()
                    }
                    b0.d_2.S(composer, boxPolicy, setMeasurePolicy)
                    b0.d_2.S(composer, boxLocals, setLocals)
                    if (composer.O || composer.G() != boxKeyHash) {
                        qh.a_2.m(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    b0.d_2.S(composer, boxMaterialized, setModifier)
                    I3_2.b(
                        F7.s_2.a0(2132017799, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070
                    )
                    // The first p(true) closes the box and the second closes the column, the
                    // reverse of the order they were opened.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
    }
}
