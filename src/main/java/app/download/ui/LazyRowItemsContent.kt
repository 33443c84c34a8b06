/*
 * Acts as a function object that the LazyRow calls with its LazyListScope to add itemCount dots,
 * each with a fixed key. Only the dots at selectedIndex and adjacentIndex get a colour blended by
 * pageOffset; all others use toColor. Every dot shares the same padding, scope, PagerState and
 * scale state.
 */
package app.download.ui

import androidx.core.graphics.ColorUtils

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlin.math.absoluteValue

class LazyRowItemsContent(
    val itemCount: Int,
    val selectedIndex: Int,
    val adjacentIndex: Int,
    val pageOffset: Float,
    val fromColor: Color,
    val toColor: Color,
    val itemPadding: Dp,
    val onSelect: CoroutineScope,
    val itemSizes: PagerState,
    val spacing: Dp,
    val animatedScale: State<Float>,
    val trailingPadding: Dp

) : (LazyListScope) -> Unit {
    override fun invoke(item: LazyListScope) {

        repeat(itemCount) { index ->
            // The selected and the neighbouring item blend their colour by the page offset
            val itemColor = if (selectedIndex == index || adjacentIndex == index) {
                // Worked example: with selectedIndex 2 and pageOffset 0.3, dot 2 gets t 0.3,
                // blending 30% toward toColor, and dot 3 gets t 0.7.
                val t = (selectedIndex - index + pageOffset).absoluteValue.coerceIn(0f, 1f)
                if (t < 0f) {
                    fromColor
                } else if (!(t > 1f)) {
                    Color(ColorUtils.blendARGB(fromColor.toArgb(), toColor.toArgb(), t))
                } else {
                    toColor
                }
            } else toColor

            // Keys derived from the index keep each item's identity stable when the list is
            // rebuilt.
            item.item(key = "item$index") {
                // The names shift here: this class's spacing becomes the dot's size, and
                // trailingPadding becomes its narrowest width.
                LazyRowItemContent(
                    horizontalPadding = itemPadding,
                    onClick = onSelect,
                    listState = itemSizes,
                    index = index,
                    backgroundColor = itemColor,
                    size = spacing,
                    animatedScale = animatedScale,
                    spacing = trailingPadding
                )
            }

        }
    }
}
