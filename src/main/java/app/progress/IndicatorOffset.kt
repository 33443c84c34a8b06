/*
 * Computes the horizontal pixel offset of a progress indicator from two float states, as a lambda
 * that takes a Density but never uses it. The offset is the product of the two state values. In
 * the expanded case it is shifted left by half the Int bar width, and it is rounded to whole
 * pixels with a vertical offset of zero.
 */
package app.progress

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class IndicatorOffset(
    private val expanded: Boolean,
    private val fractionState: State<Float>,
    private val secondaryFractionState: State<Float>,
    private val barWidthState: MutableIntState
) : Function1<Density, IntOffset> {

    override fun invoke(p1: Density): IntOffset {
        // Example: values 0.5 and 400 give 200; when expanded with a bar width of 40, the result
        // is 200 - 20 = 180.
        val xVal = if (expanded) {
            val fraction = fractionState.value
            val secondaryFraction = secondaryFractionState.value
            // Center the indicator on the position.
            (secondaryFraction * fraction) - (barWidthState.intValue / 2f)
        } else {
            val fraction = fractionState.value
            val secondaryFraction = secondaryFractionState.value
            secondaryFraction * fraction
        }
        return IntOffset(xVal.roundToInt(), 0)
    }
}
