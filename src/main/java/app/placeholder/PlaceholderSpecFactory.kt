package app.placeholder

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

// Animation spec used for one direction of the placeholder crossfade
typealias PlaceholderSpecFactory = @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float>

/**
 * Both directions use a default spring; the Segment receiver lets a spec depend on initialState
 * and targetState.
 */
val FADE_IN_SPEC: PlaceholderSpecFactory = {
    spring()
}

val FADE_OUT_SPEC: PlaceholderSpecFactory = {
    spring()
}
