/*
 * Exposes one composable that draws a full-width grey block, 48 dp tall and inset 16 dp at the
 * sides.
 */
package app.podcasts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R

/** The podcast search list's loading row (PlaceholderItem): a row-sized placeholder block. */
internal object UiHelper {
    @Composable
    fun renderIconLabel() {
        // Padding comes before height and background, so the block itself is 48 dp, the row takes
        // 64 dp, and the padded margins stay uncoloured.
        Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).height(48.dp).background(colorResource(R.color.color_background_variant)))
    }
}
