package app.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The year line of a month picker: the [year] between a "previous" and a "next" arrow. An arrow is
 * disabled when it would leave [minYear]..[maxYear]; a tap hands the new year to [onYearSelected].
 */
@Composable
fun YearSelector(year: Int, minYear: Int, maxYear: Int, onYearSelected: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = { onYearSelected(year - 1) }, enabled = year > minYear) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = (year - 1).toString())
        }
        Text(text = year.toString(), style = MaterialTheme.typography.titleLarge)
        IconButton(onClick = { onYearSelected(year + 1) }, enabled = year < maxYear) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = (year + 1).toString())
        }
    }
}
