/*
 * Places an indicator layer and the measured items inside a subcompose layout. On each placement
 * pass it subcomposes the INDICATOR slot with a ListItemsContent built from a copy of the item
 * positions and the layout parameters. It measures every indicator at a fixed size of mainAxisSize
 * by crossAxisSpacing and places each one at the origin. Items are then placed in list order along
 * x with y at 0, after the indicators, so they draw on top of them.
 */
package app.compose.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.graphics.Brush

class PlaceItemsLambda(
    private val subcomposeScope: SubcomposeMeasureScope,
    private val itemPlaceables: List<Placeable>,
    private val itemPositions: List<TabPosition>,
    private val crossAxisCount: Int,
    private val arrangement: y.n_2,
    private val crossAxisSpacing: Int,
    private val crossAxisSize: Float,
    private val contentPadding: Brush,
    private val constraints: Long,
    private val mainAxisSize: Int,
    private val isVertical: Boolean,
    private val mainAxisSpacing: Int,
) : Function1<Placeable.PlacementScope, Any> {
    override fun invoke(placementScope: Placeable.PlacementScope): Any {
        // Subcomposition happens here in the placement block rather than during measuring, so the
        // indicator content is composed with the final item positions already known.
        val indicators = subcomposeScope.subcompose(
            SubcomposeSlot.INDICATOR,
            androidx.compose.runtime.internal.ComposableLambdaImpl(
                -491339687,
                ListItemsContent(
                    java.util.ArrayList(itemPositions),
                    crossAxisCount,
                    arrangement,
                    subcomposeScope,
                    crossAxisSpacing,
                    crossAxisSize,
                    contentPadding,
                    constraints,
                ), true
            )
        ) as List<Measurable>

        // Indicators are measured with the exact size of the whole content
        indicators.forEach { measurable ->
            if (mainAxisSize < 0 || crossAxisSpacing < 0) {
                o4.a_2.N("width(" + mainAxisSize + ") and height(" + crossAxisSpacing + ") must be >= 0")
            }
            val placeable = measurable.measure(
                androidx.compose.ui.unit.Constraints(
                    mainAxisSize,
                    mainAxisSize,
                    crossAxisSpacing,
                    crossAxisSpacing,
                )
            )
            with(placementScope) { placeable.place(0, 0) }
        }
        // Items always move along x, whatever isVertical is. Vertical with mainAxisSpacing 100
        // puts item 2 at x = 200. Otherwise x is the sum of the earlier widths, so widths 50, 80
        // and 30 put the third item at x = 130.
        itemPlaceables.forEachIndexed { index, placeable ->
            with(placementScope) { placeable.place(
                if (isVertical) {
                    index * mainAxisSpacing
                } else {
                    itemPlaceables.take(index).sumOf { it.width }
                },
                0,
            ) }
        }
        return Unit
    }
}
