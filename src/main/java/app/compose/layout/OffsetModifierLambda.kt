/*
 * Computes horizontal offsets for a swipe-to-action row from the drag offset held in a
 * SwipeToActionState. Kinds 0 and 1 take a Modifier and append an offset computed lazily in a
 * Density scope by a new instance of kind 4 or kind 3. Kind 2 mirrors the drag. Kind 3 shifts the
 * mirrored drag by the total width of the end actions, and every other kind shifts it back by the
 * total width of the start actions. The offset is read on each call, so positions follow the drag
 * as it changes.
 */
package app.compose.layout

import androidx.compose.foundation.layout.offset
import kotlin.math.roundToInt

class OffsetModifierLambda(
    private val insets: SwipeToActionState,
    private val kind: Int
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                (p1 as androidx.compose.ui.Modifier).offset(OffsetModifierLambda(insets, 4) as androidx.compose.ui.unit.Density.() -> androidx.compose.ui.unit.IntOffset)
            }
            1 -> {
                (p1 as androidx.compose.ui.Modifier).offset(OffsetModifierLambda(insets, 3) as androidx.compose.ui.unit.Density.() -> androidx.compose.ui.unit.IntOffset)
            }
            2 -> {
                p1 as androidx.compose.ui.unit.Density
                // A drag value of 60 gives x = -60; it is rounded to whole pixels and y always
                // stays 0.
                val offsetX = -insets.draggableState.requireOffset().roundToInt()
                androidx.compose.ui.unit.IntOffset(offsetX, 0)
            }
            3 -> {
                val density = p1 as androidx.compose.ui.unit.Density
                val offset2 = -(insets.draggableState.requireOffset())
                // Example: toPx giving 160 and a drag value of 60 yield x = 100.
                val offsetX = (with(density) { androidx.compose.ui.unit.Dp(insets.defaultActionSize * insets.endActionCount).toPx() } + offset2).roundToInt()
                androidx.compose.ui.unit.IntOffset(offsetX, 0)
            }
            else -> {
                val density = p1 as androidx.compose.ui.unit.Density
                val offset1 = -(insets.draggableState.requireOffset())
                // Example: a drag value of 60 and toPx giving 160 yield x = -220.
                val offsetX = (offset1 - with(density) { androidx.compose.ui.unit.Dp(insets.defaultActionSize * insets.startActionCount).toPx() }).roundToInt()
                androidx.compose.ui.unit.IntOffset(offsetX, 0)
            }
        }
    }
}
