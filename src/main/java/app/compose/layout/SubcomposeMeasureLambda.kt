/*
 * Measures tab-like items in a SubcomposeLayout and hands placement to PlaceItemsLambda. It first
 * subcomposes the content in the PRE_CALCULATE_ITEM slot to find the widest and tallest item. It
 * then subcomposes the same content in the ITEM slot and measures it again, fixed to that width
 * when isVertical. From these measurements it builds TabPosition entries in dp and sizes the
 * layout to the total width and the tallest height.
 */
package app.compose.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.graphics.Brush

class SubcomposeMeasureLambda(
    private val content: androidx.compose.runtime.internal.ComposableLambdaImpl,
    private val isVertical: Boolean,
    private val spanCount: Int,
    private val arrangement: y.n_2,
    private val spacing: Float,
    private val contentPadding: Brush,
    private val constraints: Long,
) : Function2<SubcomposeMeasureScope, androidx.compose.ui.unit.Constraints, Any> {

    override fun invoke(subcomposeScope: SubcomposeMeasureScope, constraints: androidx.compose.ui.unit.Constraints): Any {
        // Measure the pre-calculation slot to find the largest item size
        val placeables = subcomposeScope.subcompose(SubcomposeSlot.PRE_CALCULATE_ITEM, content) as Iterable<Measurable>
        val placeables2 = placeables.map { it.measure(constraints) }

        // maxOf throws NoSuchElementException on an empty list, so the content must emit at least
        // one item in the pre-calculation slot.
        val maxCrossAxis1 = placeables2.maxOf { it.width }
        val maxCrossAxis2 = placeables2.maxOf { it.height }

        val itemPlaceables = subcomposeScope.subcompose(SubcomposeSlot.ITEM, content) as Iterable<Measurable>

        val itemPlaceables2 = itemPlaceables.map {
            it.measure(
                if (isVertical) {
                    // In vertical mode each item is exactly as wide as the widest pre-measured
                    // item and at least as tall as the tallest; otherwise the incoming constraints
                    // apply unchanged.
                    constraints.copy(minWidth = maxCrossAxis1, maxWidth = maxCrossAxis1, minHeight = maxCrossAxis2)
                } else {
                    constraints
                }
            )
        }

        // Example, not vertical, with widths of 50, 80 and 30 px: the third position gets left 130
        // px and width 30 px, both converted to dp and stored as raw floats. In vertical mode with
        // a widest item of 60 px, left is index times 60.
        val itemPositions = itemPlaceables2.mapIndexed { index, placeable ->
            TabPosition(
                left = with(subcomposeScope) { (
                    if (isVertical) {
                        index * maxCrossAxis1
                    } else {
                        itemPlaceables2.take(index).sumOf { it.width }
                    }
                ).toDp().value },
                width = with(subcomposeScope) { (
                    if (isVertical) {
                        maxCrossAxis1
                    } else {
                        placeable.width
                    }
                ).toDp().value },
            )
        }
        val contentWidth = if (isVertical) {
            // Vertical width uses the item count of the pre-calculation slot: three items with a
            // widest of 60 px give 180.
            placeables2.size * maxCrossAxis1
        } else {
            itemPlaceables2.sumOf { it.width }
        }

        // The tallest height becomes PlaceItemsLambda's crossAxisSpacing, spacing its
        // crossAxisSize, contentWidth its mainAxisSize and the widest width its mainAxisSpacing.
        // Indicators are therefore measured at the layout's own size. The stored constraints value
        // is passed on, not the one given to this measure call.
        return subcomposeScope.layout(
            contentWidth,
            maxCrossAxis2,
            emptyMap(),
            PlaceItemsLambda(
                subcomposeScope,
                itemPlaceables2,
                itemPositions,
                spanCount,
                arrangement,
                maxCrossAxis2,
                spacing,
                contentPadding,
                this.constraints,
                contentWidth,
                isVertical,
                maxCrossAxis1,
            ) as (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit,
        )
    }
}
