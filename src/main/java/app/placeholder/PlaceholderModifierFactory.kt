/*
 * Applies placeholderFadeModifier with the default FADE_IN_SPEC and FADE_OUT_SPEC and a highlight
 * from fadeHighlight(), called inside composed so it runs during composition.
 */
package app.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * placeholderFadeModifier with the default fade highlight and crossfade specs.
 */
fun Modifier.placeholderModifier(
    visible: Boolean,
    color: Color,
    shape: Shape
): Modifier = composed {
    placeholderFadeModifier(
        FADE_IN_SPEC,
        FADE_OUT_SPEC,
        fadeHighlight(),
        visible,
        color,
        shape
    )
}
