// Stand-in for accompanist-placeholder (com.google.accompanist.placeholder), which the registry
// does not serve: only the members the app calls. A visible placeholder covers the content with
// its colour in its shape; the highlight (shimmer) is not animated.
package com.google.accompanist.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/** A highlight drawn over a placeholder; this stand-in keeps only its colour. */
interface PlaceholderHighlight {
    /** The colour of the highlight. */
    val highlightColor: Color

    companion object
}

/**
 * Draws a placeholder of [color] in [shape] instead of the content while [visible]; the content
 * is drawn as usual otherwise.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null,
): Modifier = drawWithContent {
    if (visible) {
        val outline = shape.createOutline(size, layoutDirection, this)
        drawOutline(outline, color)
        if (highlight != null) {
            drawOutline(outline, highlight.highlightColor.copy(alpha = 0.1f))
        }
    } else {
        drawContent()
    }
}
