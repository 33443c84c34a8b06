/*
 * Builds the placeholder crossfade modifier: a boolean transition on visible drives two alphas,
 * one for the placeholder and one for the content, and an optional infinite transition drives the
 * highlight progress. These, along with the refs for size, layout direction and outline, are
 * handed to PlaceholderDrawer, which reads them when drawing.
 */
package app.placeholder

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.LayoutDirection

fun Modifier.placeholderFadeModifier(
    fadeInSpec: PlaceholderSpecFactory,
    fadeOutSpec: PlaceholderSpecFactory,
    highlight: Fade?,
    visible: Boolean,
    color: Color,
    shape: Shape
): Modifier = composed {
    // Refs survive recomposition and are written by PlaceholderDrawer while drawing, carrying
    // values from one frame to the next.
    val lastSize = remember { Ref<Size>() }
    val lastLayoutDirection = remember { Ref<LayoutDirection>() }
    val lastOutline = remember { Ref<Outline>() }
    val alphaState = remember { mutableStateOf(0f) }

    // Created once with the first visible value; assigning targetState on each recomposition
    // starts the animation whenever visible changes.
    val visibleState = remember { MutableTransitionState(visible) }
    visibleState.targetState = visible
    val transition = updateTransition(visibleState, "placeholder_crossfade")

    // Placeholder alpha goes to 1 when visible and content alpha to 0, and the reverse on hide;
    // each always uses its own spec, in both directions.
    val placeholderAlpha = transition.animateFloat(transitionSpec = fadeInSpec) { if (it) 1f else 0f }
    val contentAlpha = transition.animateFloat(transitionSpec = fadeOutSpec) { if (it) 0f else 1f }

    // The highlight only animates while the placeholder is (still) visible
    val animationSpec = highlight?.animationSpec
    // Checking placeholderAlpha keeps the highlight running while the placeholder fades out, until
    // its alpha drops below 0.01.
    if (animationSpec != null && (visible || placeholderAlpha.value >= 0.01f)) {
        alphaState.value = rememberInfiniteTransition()
            .animateFloat(initialValue = 0f, targetValue = 1f, animationSpec = animationSpec)
            .value
    }

    val paint = remember { Paint() }
    // Keyed on color, shape and highlight only; the alphas reach the drawer through State, so
    // their changes need no new modifier.
    remember(color, shape, highlight) {
        drawWithContent(
            PlaceholderDrawer(
                paint,
                lastOutline,
                shape,
                color,
                highlight,
                lastLayoutDirection,
                lastSize,
                contentAlpha,
                placeholderAlpha,
                alphaState
            )
        )
    }
}

/**
 * Draws a placeholder in [color] and [shape] over the content while [visible], crossfading
 * between the two with [placeholderFadeTransitionSpec] and [contentFadeTransitionSpec];
 * [highlight] (for example [fadeHighlight]) animates over the placeholder.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: Fade? = null,
    placeholderFadeTransitionSpec: PlaceholderSpecFactory = FADE_IN_SPEC,
    contentFadeTransitionSpec: PlaceholderSpecFactory = FADE_OUT_SPEC,
): Modifier = placeholderFadeModifier(
    placeholderFadeTransitionSpec,
    contentFadeTransitionSpec,
    highlight,
    visible,
    color,
    shape,
)
