package app.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.ui.compose.ComposeUtils

/**
 * ComposeUtils.placeholder with the default fade highlight.
 */
fun Modifier.placeholderModifier(
    visible: Boolean,
    color: Color,
    shape: Shape
): Modifier = composed {
    ComposeUtils.placeholder(
        this,
        visible,
        color,
        shape,
        fadeHighlight()
    )
}
