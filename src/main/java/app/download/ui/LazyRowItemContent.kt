/*
 * Draws one clickable dot of the row as a circle-clipped box. Its width narrows toward spacing as
 * animatedScale approaches its index and returns to size once the scale is a whole step or more
 * away. A click launches a page scroll on the given scope.
 */
package app.download.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

@Composable
fun LazyItemScope.LazyRowItemContent(
    horizontalPadding: Dp,
    onClick: CoroutineScope,
    listState: PagerState,
    index: Int,
    backgroundColor: Color,
    size: Dp,
    animatedScale: State<Float>,
    spacing: Dp
) {
    val scale = animatedScale.value

    // The width of the item follows its distance to the current position
    val itemWidth = remember(scale) {
        derivedStateOf {
            // Worked example: for index 3 at a scale of 3.25 the distance is 0.25, so the width is
            // spacing plus a quarter of (size - spacing). At a distance of 1 or more the width
            // equals the height, giving a circle.
            lerp(spacing, size, abs(index - animatedScale.value).coerceIn(0f, 1f))
        }
    }

    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .clip(CircleShape)
            .clickable {
                // The scroll runs in the passed scope rather than in the click handler, and
                // animates the PagerState to this dot's index.
                onClick.launch { ScrollToItemCoroutine(listState, index) }
            }
            .background(backgroundColor)
            .width(itemWidth.value)
            .height(size)
    )
}
