/*
 * Draws a loading skeleton of the page with Compose and Accompanist placeholder modifiers.
 * SurfaceBox wraps LoadingSkeleton in AppTheme. LoadingSkeleton stacks header bars, a centred
 * title block, large squares, text lines and a footer row in one scrolling column, and uses
 * PlaceholderBox for both large squares. All sizes are fixed dp values, and only the small round
 * placeholder carries the shimmer highlight.
 */
package app.digital.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder

object DtaComposables {
    /**
     * Shared 8dp value for padding around boxes, for the height of thin bars and for the inset of
     * the gradient overlay, so changing it moves all three together.
     */
    private const val spacing = 8f

    /** Loading skeleton wrapped in the app theme. */
    @Composable
    fun SurfaceBox(enabled: Boolean) {
        AppTheme {
            LoadingSkeleton(enabled)
        }
    }

    /** Placeholder layout of the page; [enabled] adds two more header placeholders. */
    @Composable
    fun LoadingSkeleton(enabled: Boolean) {
        val highlight = PlaceholderHighlight.shimmer()
        // Padding comes before the placeholder, so only the inner box is shaded:
        // width(100).height(8) draws a 100x8dp bar inside a 116x24dp slot.
        val padded = Modifier
            .padding(spacing.dp)
            .placeholder(visible = true, color = colorResource(2131100475).copy(alpha = 0.3f))
        // Has no padding, so the centred title block sits flush and the 6dp spacer sets the exact
        // gap between its two bars.
        val plain = Modifier
            .placeholder(visible = true, color = colorResource(2131100475).copy(alpha = 0.3f))
        // PlaceholderBox's gradient ends in this same colour resource, so the fade blends into the
        // page background.
        Box(modifier = Modifier.background(colorResource(2131100477), RectangleShape)) {
            // The two full-width squares can make the content taller than the viewport, and
            // verticalScroll lets it scroll.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // SpaceBetween spreads every box in this one row, so when enabled is true the
                    // two extra boxes push the others apart instead of starting a new line.
                    if (enabled) {
                        Box(modifier = padded.width(100.dp).height(spacing.dp))
                        Box(modifier = padded.width(20.dp).height(20.dp))
                    }
                    Box(modifier = padded.width(60.dp).height(spacing.dp))
                    Box(modifier = padded.width(20.dp).height(20.dp))
                }
                // Together with the title column's top padding of spacing, this leaves a 16dp gap
                // below the header.
                Spacer(modifier = Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = spacing.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(modifier = plain.width(150.dp).height(30.dp))
                    Spacer(modifier = Modifier.height(6.dp))
                    Box(modifier = plain.width(200.dp).height(16.dp))
                }
                Spacer(modifier = Modifier.height(10.dp))
                PlaceholderBox(padded)
                Box(modifier = padded.fillMaxWidth().height(24.dp))
                Box(modifier = padded.fillMaxWidth().height(24.dp))
                Box(modifier = padded.fillMaxWidth(0.5f).height(24.dp))
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 25dp corner radius on a 25dp square makes it a circle. It also uses a
                    // stronger 0.6 alpha.
                    Box(
                        modifier = Modifier
                            .placeholder(
                                visible = true,
                                color = colorResource(2131100475).copy(alpha = 0.6f),
                                shape = RoundedCornerShape(25.dp),
                                highlight = highlight
                            )
                            .width(25.dp)
                            .aspectRatio(1f)
                    )
                    Box(modifier = padded.width(60.dp).height(6.dp))
                }
                Spacer(modifier = Modifier.height(50.dp))
                // The second large square comes after a 50dp gap and uses the padded modifier, so
                // it matches the first square.
                PlaceholderBox(padded)
            }
        }
    }

    /** Square placeholder whose lower part fades into the surface colour. */
    @Composable
    fun PlaceholderBox(modifier: Modifier) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            Box(modifier = modifier.fillMaxWidth().aspectRatio(1f))
            // This overlay is drawn on top of the placeholder square. It pads by spacing before
            // aspectRatio, so it lines up with a square built from padded, which is also inset by
            // 8dp. A modifier without that padding would leave the overlay out of line.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                colorResource(2131100477).copy(alpha = 0.0f),
                                colorResource(2131100477)
                            )
                        )
                    )
                    .aspectRatio(1f)
            )
        }
    }
}
