/*
 * Immutable value that pairs a Compose geometry Rect with a Color.
 */
package app.download

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color

data class DebugRect(
  val rect: Rect,
  val color: Color
)
