/*
 * Builds a shape outline made of evenly spaced rectangular dots across the full width of the given
 * size. The requested spacing in dp is converted to pixels and rounded to a whole dot count, and
 * the step is then stretched so the dots exactly fill the width. Equality and hashing depend only
 * on the spacing, so two shapes with equal spacing compare equal.
 */
package app.progress

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape

class DottedShape(
    private val spacingDp: Dp,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()
        val spacingPx = with(density) { spacingDp.toPx() }
        // Example: a width of 100 px and spacing of 8 px give 12.5, which rounds to 13 dots with a
        // step of about 7.69 px and dots about 3.85 px wide. A width under half the spacing rounds
        // to 0 dots; the division below then yields an infinite or NaN step, and the loop adds no
        // rectangles.
        val dotCount = (size.width / spacingPx).roundToInt()
        val actualSpacing = size.width / dotCount
        // Each dot takes half of its step and the full height.
        val dotSize = Size(actualSpacing / 2, size.height)
        for (i in 0 until dotCount) {
            path.addRect(Rect(Offset(i * actualSpacing, 0.0f), dotSize))
        }
        path.close()
        return Outline.Generic(path)
    }

    /**
     * Compares only spacingDp, which is also the only input to hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DottedShape) return false

        if (spacingDp != other.spacingDp) return false

        return true
    }

    override fun hashCode(): Int {
        val result = spacingDp.hashCode()
        return result
    }

    override fun toString(): String {
        return listOf(
            "DottedShape(step=",
            spacingDp.toString(),
            ")"
        ).joinToString("")
    }
}
