/*
 * Draws a three-part horizontal bar into a DrawScope, each part spanning the full height. A first
 * segment runs up to firstFraction of the width, a second runs from there up to secondFraction,
 * and the rest color covers whatever width remains.
 */
package app.progress

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class SegmentedProgressDraw(
    private val firstFraction: Float,
    private val firstColor: Color,
    private val secondFraction: Float,
    private val secondColor: Color,
    private val restColor: Color,
) : Function1<DrawScope, Unit> {

    override fun invoke(
        p1: DrawScope
    ) {
        var start = 0f
        val width = p1.size.width
        // A first fraction of 0 or less draws nothing and leaves start at 0.
        if (firstFraction > 0f) {
            val endX = firstFraction * width
            p1.drawRect(firstColor, Offset(0f, 0f), Size(endX - 0f, p1.size.height))
            start = endX
        }
        // The second segment is drawn only when it reaches past the first. Example: width 200 with
        // fractions 0.3 and 0.7 draws 0 to 60, then 60 to 140, and the rest fills 140 to 200.
        if (secondFraction > firstFraction) {
            val endX = width * secondFraction
            p1.drawRect(secondColor, Offset(start, 0f), Size(endX - start, p1.size.height))
            start = endX
        }
        // Fill whatever is left of the bar with the rest color.
        if (start < p1.size.width) {
            // A fraction above 1 pushes start past the width, so no rest rectangle is drawn.
            p1.drawRect(restColor, Offset(start, 0f), Size(p1.size.width - start, p1.size.height))
        }
    }
}
