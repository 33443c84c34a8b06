package app.compose.layout

import K0.H_2
import K0.c0_2
import graphics.bridge.P_2

class SubcomposeMeasureLambda(
    private val content: androidx.compose.runtime.internal.ComposableLambdaImpl,
    private val isVertical: Boolean,
    private val spanCount: Int,
    private val arrangement: y.n_2,
    private val spacing: Float,
    private val contentPadding: P_2,
    private val constraints: Long,
) : Function2<c0_2, i1.a_2, Any> {

    override fun invoke(subcomposeScope: c0_2, constraints: i1.a_2): Any {
        // Measure the pre-calculation slot to find the largest item size
        val placeables = subcomposeScope.A(SubcomposeSlot.PRE_CALCULATE_ITEM, content) as Iterable<H_2>
        // These maxima come from the pre-calculation slot, not from the items that are placed.
        val placeables2 = placeables.map { it.w(constraints.a) }

        // maxOf throws NoSuchElementException when the pre-calculation slot yields no placeables.
        val maxCrossAxis1 = placeables2.maxOf { it.a }
        val maxCrossAxis2 = placeables2.maxOf { it.b }

        val itemPlaceables = subcomposeScope.A(SubcomposeSlot.ITEM, content) as Iterable<H_2>

        val itemPlaceables2 = itemPlaceables.map {
            it.w(
                if (isVertical) {
                    // In vertical mode every item is measured with the same constraints, built
                    // from the largest pre-calculated sizes.
                    i1.a_2.b(constraints.a, maxCrossAxis1, maxCrossAxis1, maxCrossAxis2, 0, 8)
                } else {
                    constraints.a
                }
            )
        }

        val itemPositions = itemPlaceables2.mapIndexed { index, placeable ->
            TabPosition(
                left = subcomposeScope.K(
                    if (isVertical) {
                        // Example: maxCrossAxis1 = 40 puts item 2 at 80.
                        index * maxCrossAxis1
                    } else {
                        // Example: widths 30, 50, 20 give lefts 0, 30, 80.
                        itemPlaceables2.take(index).sumOf { it.a }
                    }
                ),
                width = subcomposeScope.K(
                    if (isVertical) {
                        maxCrossAxis1
                    } else {
                        placeable.a
                    }
                ),
            )
        }
        val contentWidth = if (isVertical) {
            // Counts the pre-calculated placeables, so both slots are expected to yield the same
            // number of items.
            placeables2.size * maxCrossAxis1
        } else {
            itemPlaceables2.sumOf { it.a }
        }

        // The height is the largest pre-calculated maxCrossAxis2. this.constraints, not the
        // measure parameter, goes to the placement lambda.
        return subcomposeScope.V(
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
            ),
        )
    }
}
