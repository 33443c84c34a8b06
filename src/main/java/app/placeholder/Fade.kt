/*
 * Pairs a highlight color with its infinite animation spec and derives a solid brush from the
 * color.
 */
package app.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

data class Fade(
    val highlightColor: Color,
    val animationSpec: InfiniteRepeatableSpec<Float>
) {
    val brush = SolidColor(highlightColor)
}
