/*
 * Stores into monthState the Int value when kind is 0, and otherwise the pixel width of the given
 * LayoutCoordinates; any other argument type fails the cast.
 */
package app.calendar

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

class SelectionCallback(private val kind: Int, private val monthState: MutableIntState) : (Any?) -> Unit {
   override fun invoke(value: Any?) {
      when (kind) {
         0 -> monthState.intValue = value as Int
         // stores the measured width of the layout
         else -> monthState.intValue = (value as LayoutCoordinates).size.width
      }
   }
}
