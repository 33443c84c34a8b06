/*
 * Draws an integer as display-medium text in a color fixed at construction, padded 20dp on each
 * side, so one instance can be reused for every value shown.
 */
package app.calendar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class AnimatedNumber(private val color: Color) {
   @Composable
   operator fun invoke(scope: AnimatedContentScope, value: Int) {
      // The text is the plain decimal form with no grouping, so 12000 shows as "12000".
      Text(
         text = value.toString(),
         modifier = Modifier.padding(horizontal = 20.dp),
         color = color,
         style = MaterialTheme.typography.displayMedium
      )
   }
}
