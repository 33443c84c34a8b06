/*
 * Draws a centered horizontal row of dots in the paint's color.
 */
package app.onboarding2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope

class DotPatternDrawer(
    val dotRadius: Float,
    val brush: Paint,
    val gap: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val y = scope.size.height / 2f
        var x = 0f + dotRadius
        val end = scope.size.width - 0f - dotRadius
        // For example, width 20, radius 4 and gap 2 put the centers at 4, 10 and 16, each one
        // radius clear of the edges.
        while (x <= end) {
            scope.drawCircle(brush.color, dotRadius, Offset(x, y))
            x += dotRadius + gap
        }
    }
}
