/*
 * Draws the content first, then a round-capped line at y 0 on top of it, starting at the sizeState
 * width and running startOffset dp further, with twice thickness as stroke width.
 */
package app.handlers

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class ProgressTrackDrawer(
    val color: Long,
    val startOffset: Float,
    val thickness: Float,
    val sizeState: State<Dp>
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            scope.drawContent()
            val start = Offset(sizeState.value.toPx(), 0f)
            // Example: sizeState 10.dp, startOffset 4 and density 2 give a line from x 20 to x 28
            // pixels.
            val end = Offset(
                Dp(startOffset).toPx() + sizeState.value.toPx(),
                0f
            )
            scope.drawLine(
                color = Color(color.toULong()),
                start = start,
                end = end,
                strokeWidth = Dp(thickness * 2).toPx(),
                cap = StrokeCap.Round
            )
        }
    }
}
