/*
 * Emits one clickable month cell per name into an enclosing FlowRow. A cell is enabled unless it
 * falls before minDate or after maxDate within that bound's own year, and a disabled cell's label
 * is faded. A primary-colored circle grows behind the selected month, and the month of
 * selectedDate gets a tinted label. A click passes the cell's 0-based index to onDayClick.
 */
package app.calendar

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import kotlinx.datetime.LocalDate

class MonthGrid(
   private val monthNames: Array<String>,
   private val year: Int,
   private val minDate: LocalDate?,
   private val maxDate: LocalDate?,
   private val spacing: Dp,
   private val border: MutableInteractionSource,
   private val onDayClick: (Int) -> Unit,
   private val selectedMonth: Int,
   private val selectedDate: LocalDate
) {
   @OptIn(ExperimentalLayoutApi::class)
   @Composable
   operator fun invoke(flowScope: FlowRowScope) {
      for ((index, name) in monthNames.withIndex()) {
         // Months are 1-based for comparison with LocalDate.monthNumber, while index stays 0-based
         // for selection. Only a bound's own year is checked: with minDate 2023-05-10, year 2023
         // disables January to April, and year 2024 enables all twelve.
         val month = index + 1
         // months outside the min/max range are dimmed and not clickable
         val enabled = !(minDate != null && year == minDate.year && month < minDate.monthNumber) &&
            !(maxDate != null && year == maxDate.year && month > maxDate.monthNumber)
         val alpha = if (enabled) 1.0F else 0.6F
         val onClick = remember(onDayClick, index) { ItemClickAction(onDayClick, index, 2) }
         Box(
            modifier = Modifier
               .size(spacing)
               .clickable(interactionSource = border, indication = null, enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center
         ) {
            val isSelected = selectedMonth == index
            // The diameter animates between 0 and the cell size over 500 ms, so the circle grows
            // on select and shrinks on deselect instead of jumping.
            val indicatorSize = animateDpAsState(
               targetValue = if (isSelected) spacing else 0.dp,
               animationSpec = tween(durationMillis = 500, easing = LinearOutSlowInEasing),
               label = ""
            ).value
            val indicatorColor = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent
            Box(Modifier.size(indicatorSize).background(indicatorColor, CircleShape))
            // Selection wins over the marked month. With selectedDate 2024-03-15 and year 2024,
            // cell index 2 gets primary text unless it is also selected, in which case it takes
            // the on-primary content color.
            val textColor = if (isSelected) {
               contentColorFor(MaterialTheme.colorScheme.primary)
            } else if (year == selectedDate.year && index == selectedDate.monthNumber - 1) {
               MaterialTheme.colorScheme.primary
            } else {
               LocalAppColors.current.textPrimary
            }
            // Only the label is faded; the indicator circle is drawn at full opacity.
            Text(
               text = name,
               modifier = Modifier.alpha(alpha),
               color = textColor,
               style = MaterialTheme.typography.titleSmall
            )
         }
      }
   }
}
