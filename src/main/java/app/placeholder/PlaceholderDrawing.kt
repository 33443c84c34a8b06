package app.placeholder

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/** The fade highlight's default animation: 600 ms after a 200 ms delay, back and forth. */
val DEFAULT_FADE_ANIMATION_SPEC: InfiniteRepeatableSpec<Float> =
    infiniteRepeatable(animation = tween(durationMillis = 600, delayMillis = 200), repeatMode = RepeatMode.Reverse)

/**
 * The fade highlight: the placeholder pulses towards [highlightColor] with the alpha that
 * [animationSpec] animates.
 */
fun fadeHighlight(
    highlightColor: Color = Color.White,
    animationSpec: InfiniteRepeatableSpec<Float> = DEFAULT_FADE_ANIMATION_SPEC,
): Fade = Fade(highlightColor, animationSpec)

/**
 * Draws the placeholder in [color] in the shape of [shape], with [highlight] drawn over it at
 * alpha [progress]. The outline of the previous frame is reused while size and layout direction
 * stay the same; the outline drawn is returned (null for a rectangle, which needs none).
 */
fun drawPlaceholder(
    scope: DrawScope,
    shape: Shape,
    color: Color,
    highlight: Fade?,
    progress: Float,
    lastOutline: Outline?,
    lastLayoutDirection: LayoutDirection?,
    lastSize: Size?,
): Outline? = with(scope) {
    if (shape === RectangleShape) {
        drawRect(color)
        if (highlight != null) {
            drawRect(brush = highlight.brush, alpha = progress)
        }
        return null
    }
    val outline = lastOutline.takeIf { size == lastSize && layoutDirection == lastLayoutDirection }
        ?: shape.createOutline(size, layoutDirection, this)
    drawOutline(outline = outline, color = color)
    if (highlight != null) {
        drawOutline(outline = outline, brush = highlight.brush, alpha = progress)
    }
    return outline
}
