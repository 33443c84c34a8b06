/*
 * Draws a static loading skeleton: a vertically scrolling column of rounded-off grey blocks
 * roughly shaped like the page it stands in for. Three shimmer modifiers are built once at the top
 * and reused by every block, so each block's look depends only on which of the three it takes,
 * plus its own width and height. The layout runs top to bottom: a strip of tabs, three short info
 * columns, a 16:9 hero area, a text section, and four list rows.
 */
package app.skeleton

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
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.dimens.ContentWidth
import app.onboarding.shimmer
import androidx.compose.ui.res.colorResource
import de.dorvonor.oneplatform.R

/**
 * These three values serve as block heights in the layout below, not as gaps between blocks.
 */
val ItemSpacing = 18.dp
val SectionSpacing = 16.dp
val SmallSpacing = 14.dp

/**
 * The caller's modifier is applied to the outer column before its fill and scroll modifiers, so
 * its size limits apply first.
 */
@Composable
fun ShimmerPlaceholder(modifier: Modifier) {
    // Shimmering backgrounds for the three kinds of placeholder blocks
    val baseShimmer = Modifier.shimmer(
        true,
        colorResource(R.color.skeleton_loader_placeholder).copy(alpha = 0.3f)
    )
    // Each base colour is read with colorResource during composition and then made translucent by
    // copy; changing one alpha affects every block that shares that modifier.
    val cardShimmer = Modifier.shimmer(
        true,
        colorResource(R.color.skeleton_loader_placeholder_card).copy(alpha = 0.3f)
    )
    val textShimmer = Modifier.shimmer(
        true,
        colorResource(R.color.skeleton_loader_text_placeholder).copy(alpha = 0.2f)
    )

    // Main container
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both content sections are held to ContentWidth and centred by the parent column's
        // horizontal alignment.
        Box(modifier = Modifier.width(ContentWidth)) {
            Column(modifier = Modifier.padding(start = 10.dp, top = 16.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each pass adds 120 dp of block plus 16 dp of gap, so 15 passes ask for 2040
                    // dp inside a row of screen width with no horizontal scroll.
                    repeat(15) {
                        Box(
                            modifier = baseShimmer
                                .width(120.dp)
                                .height(ItemSpacing)
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // SpaceBetween spreads the three columns across ContentWidth. The spacer after
                // each column, including the last, also takes part in that spacing.
                Row(
                    modifier = Modifier.width(ContentWidth),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Each column is a short label over two bars of 250 and 150 dp, so one column
                    // plus its spacer is 274 dp wide.
                    repeat(3) {
                        Column {
                            Box(
                                modifier = textShimmer
                                    .width(70.dp)
                                    .height(SectionSpacing)
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Box(
                                modifier = cardShimmer
                                    .width(250.dp)
                                    .height(SectionSpacing)
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Box(
                                modifier = cardShimmer
                                    .width(150.dp)
                                    .height(SectionSpacing)
                            )
                        }
                        Spacer(modifier = Modifier.width(24.dp))
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // This full-width box centres the hero block on its own, apart from the parent column's
        // alignment.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The height comes from the width. A ContentWidth of 320 dp, for example, would give
            // 320 × 9 / 16 = 180 dp.
            Box(
                modifier = baseShimmer
                    .width(ContentWidth)
                    .aspectRatio(16f / 9f)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Box(modifier = Modifier.width(ContentWidth)) {
            // Equal start and end padding keeps the fillMaxWidth bars below 20 dp narrower than
            // ContentWidth.
            Column(modifier = Modifier.padding(start = 10.dp, end = 10.dp)) {
                Box(
                    modifier = textShimmer
                        .width(140.dp)
                        .height(SectionSpacing)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // This bar fills the padded width, and the 200 dp bar below it is shorter, so the
                // pair reads as one line of text wrapping onto a second.
                Box(
                    modifier = cardShimmer
                        .fillMaxWidth()
                        .height(ItemSpacing)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = cardShimmer
                        .width(200.dp)
                        .height(ItemSpacing)
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Text lines
                repeat(4) {
                    Box(
                        modifier = baseShimmer
                            .fillMaxWidth()
                            .height(SmallSpacing)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                Box(
                    modifier = baseShimmer
                        .width(150.dp)
                        .height(ItemSpacing)
                )

                // This wider gap sets the list rows apart from the text section above them.
                Spacer(modifier = Modifier.height(48.dp))

                // Card-like list items: image on the left, three lines of text on the right
                repeat(4) {
                    Row {
                        // A fixed 80 dp square stands in for the row's image. The column beside it
                        // takes the rest of the row.
                        Box(
                            modifier = baseShimmer
                                .width(80.dp)
                                .height(80.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Column {
                            Box(
                                modifier = textShimmer
                                    .width(140.dp)
                                    .height(SectionSpacing)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            // fillMaxWidth here fills only the width left after the 80 dp square
                            // and the 8 dp spacer.
                            Box(
                                modifier = baseShimmer
                                    .fillMaxWidth()
                                    .height(SectionSpacing)
                            )
                            Spacer(modifier = Modifier.height(6.dp))
                            Box(
                                modifier = baseShimmer
                                    .width(100.dp)
                                    .height(SectionSpacing)
                            )
                        }
                    }
                    // This spacer also follows the last row, so the scrolling content ends with 16
                    // dp of bottom space.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
