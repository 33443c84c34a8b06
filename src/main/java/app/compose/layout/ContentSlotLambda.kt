/*
 * A three-argument function object used as a row content slot that emits nothing. It casts its
 * arguments to a RowScope, a Composer and a change mask, and the only thing it can do is skip the
 * current group. Both kinds run identical code, so EMPTY_CONTENT and EMPTY_CONTENT_ALT differ only
 * as separate instances.
 */
package app.compose.layout

import androidx.compose.foundation.layout.RowScope

class ContentSlotLambda(
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                // Any other argument types make these casts throw ClassCastException.
                p1 as RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                // Nothing to emit; only skip the group when the inputs are unchanged
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                p1 as RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    companion object {
        val EMPTY_CONTENT: ContentSlotLambda = ContentSlotLambda(0)
        val EMPTY_CONTENT_ALT: ContentSlotLambda = ContentSlotLambda(1)
    }
}
