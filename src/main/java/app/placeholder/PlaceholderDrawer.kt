/*
 * Draw callback for the placeholder modifier: it draws the content, then the placeholder on top,
 * each weighted by an animated alpha read from State at draw time. An alpha from 0.01 to 0.99 is
 * drawn through an offscreen layer using the shared paint, anything above 0.99 is drawn directly,
 * and anything below 0.01 is skipped. After drawing, it records size and layout direction, which
 * drawPlaceholder receives on the next frame together with the outline it returned.
 */
package app.placeholder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.LayoutDirection

class PlaceholderDrawer(
    private val paint: Paint,
    private val lastOutline: Ref<Outline>,
    private val shape: Shape,
    private val color: Color,
    private val fade: Fade?,
    private val lastLayoutDirection: Ref<LayoutDirection>,
    private val lastSize: Ref<Size>,
    private val contentTransition: State<Float>,
    private val transition: State<Float>,
    private val alphaState: MutableState<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // While partly faded, the content is drawn into a layer with the current alpha
        if (contentTransition.value in 0.01f..0.99f) {
            // Example: at 0.4 the layer is composited at 40% opacity, so everything drawn inside
            // it fades as a whole.
            paint.alpha = contentTransition.value
            val canvas = scope.drawContext.canvas
            canvas.saveLayer(Rect(Offset.Zero, scope.size), paint)
            scope.drawContent()
            canvas.restore()
        } else if (contentTransition.value >= 0.99f) {
            scope.drawContent()
        }

        if (transition.value in 0.01f..0.99f) {
            paint.alpha = transition.value
            val canvas = scope.drawContext.canvas
            canvas.saveLayer(Rect(Offset.Zero, scope.size), paint)
            lastOutline.value = drawPlaceholder(
                scope,
                shape,
                color,
                fade,
                alphaState.value,
                lastOutline.value,
                lastLayoutDirection.value,
                lastSize.value
            )
            canvas.restore()
        } else if (transition.value >= 0.99f) {
            lastOutline.value = drawPlaceholder(
                scope,
                shape,
                color,
                fade,
                alphaState.value,
                lastOutline.value,
                lastLayoutDirection.value,
                lastSize.value
            )
        }

        // These are updated only after drawing, so during this frame drawPlaceholder still
        // received the previous frame's size and direction.
        lastSize.value = scope.size
        lastLayoutDirection.value = scope.layoutDirection
    }
}
