package fadeitems

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * The content of one of [transition]'s states: drawn by [content] for [state], fully shown while
 * [state] is the target and faded out with [animationSpec] while the transition leaves it.
 */
@Composable
fun <T> FadingStateContent(
    transition: Transition<T>,
    animationSpec: FiniteAnimationSpec<Float>,
    state: T,
    content: @Composable (T) -> Unit,
) {
    val alpha by transition.animateFloat(transitionSpec = { animationSpec }) { if (it == state) 1f else 0f }
    Box(Modifier.alpha(alpha)) {
        content(state)
    }
}
