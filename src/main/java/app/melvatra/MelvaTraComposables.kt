/*
 * Holds two composable contents chosen by kind and shared through the itemContent and
 * buttonContent instances, so callers reuse one object each. Kind 0 fills a lazy list row with a
 * background-coloured icon label, which MelvaTraContent shows while the episode list refreshes;
 * any other kind draws a text label followed by a chevron icon.
 */
package app.melvatra

import de.dorvonor.oneplatform.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.UiHelper

internal class MelvaTraComposables(private val kind: Int) {

    companion object {
        @JvmField val itemContent = MelvaTraComposables(0)
        @JvmField val buttonContent = MelvaTraComposables(1)
    }

    // kind 0 expects a LazyItemScope, any other kind the RowScope of a button
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a different scope is passed; the
                // LazyItemScope is needed for fillParentMaxWidth.
                val itemScope = scope as LazyItemScope
                UiHelper.renderIconLabel(
                    modifier = with(itemScope) { Modifier.fillParentMaxWidth() }.background(
                        colorResource(R.color.color_background_variant),
                        RectangleShape
                    )
                )
            }

            else -> {
                // Vertical padding of 6 dp and 8 dp between children, centred vertically so the
                // text and the icon line up.
                Row(
                    modifier = Modifier.padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.all_episodes),
                        color = colorResource(R.color.color_text_primary)
                    )
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services read only the text.
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_left_bridge),
                        contentDescription = null,
                        tint = colorResource(R.color.color_text_primary)
                    )
                }
            }
        }
    }
}
