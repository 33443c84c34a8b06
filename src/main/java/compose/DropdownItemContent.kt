package compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun DropdownItemContent(
  itemContent: (@Composable (Int, String) -> Unit)?,
  index: Int,
  label: String,
): @Composable RowScope.() -> Unit = {
  // Falls back to a plain text label when no custom item content is given.
  if (itemContent != null) {
    // index reaches custom content only; the fallback shows just the label.
    itemContent(index, label)
  } else {
    Text(label)
  }
}
