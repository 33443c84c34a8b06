/*
 * Provides shared Compose pieces for a titled card: Container stacks an optional caption, a gap
 * and a full-width rounded surface holding the content, ItemRow supplies that caption as text from
 * a string resource, and Caption restyles whatever text it wraps. The JvmName fixes the facade
 * class name seen by Java callers.
 */
@file:JvmName("ComposeComponentsKt")

package compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalOnePlatformColors

public val spacing: Dp = 8.dp

/**
 * Derived from spacing, so 8.dp gives 16.dp and changing spacing scales both.
 */
public val doubleSpacing: Dp = spacing * 2

@Composable
public fun ItemRow(
  icon: Int,
  modifier: Modifier = Modifier,
  content: ComposableLambda,
) {
  // The icon parameter goes to stringResource, so it must be a string resource ID, not a drawable.
  Container(
    modifier = modifier,
    title = { Text(stringResource(icon)) },
    content = content,
  )
}

@Composable
public fun Container(
  modifier: Modifier = Modifier,
  title: (@Composable () -> Unit)? = null,
  enabled: Boolean = true,
  visible: Boolean = true,
  content: ComposableLambda,
) {
  // "enabled" adds the outer padding, "visible" adds the gap above the card.
  Column(modifier = if (enabled) modifier.padding(horizontal = doubleSpacing, vertical = spacing) else modifier) {
    if (title != null) {
      Caption(title)
    }
    if (visible) {
      Spacer(Modifier.height(spacing))
    }
    val colors = LocalOnePlatformColors.current
    // Content is wrapped by ContentLambda kind 0, which places it in a Column;
    // RoundedCornerShape(6) means six percent of the shape's size, not 6.dp.
    Surface(
      modifier = Modifier.fillMaxWidth(),
      shape = RoundedCornerShape(6),
      color = colors.surface,
      content = ContentLambda(content, 0),
    )
  }
}

@Composable
public fun Caption(text: @Composable () -> Unit) {
  val color = colorResource(2131100475)
  ProvideTextStyle(MaterialTheme.typography.g.copy(color = color)) {
    text()
  }
}
