/*
 * Draws a fixed loading layout of placeholder blocks in a scrollable, horizontally centered
 * column: three header bars, a 16:9 media block, text and title bars, a round avatar beside two
 * bars, then twenty more text bars. Bar heights come from shared constants, and most blocks start
 * from one of two prebuilt placeholder modifiers.
 */
package app.skeleton

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.layout.ContentWidth
import app.placeholder.placeholder

object SkeletonScreen {

    /**
     * These are the heights for the placeholder bars: title bars are 18dp, label bars 16dp and
     * body text bars 14dp.
     */
    val TitleLineHeight = 18.dp
    val LabelLineHeight = 16.dp
    val TextLineHeight = 14.dp

    @Composable
    fun Skeleton(modifier: Modifier) {
        // This is rebuilt on each composition and starts every plain bar's chain, and each bar
        // appends its own width and height after the placeholder call.
        val shimmerBase = Modifier.placeholder(true, colorResource(2131100474).copy(alpha = 0.3f))
        // This uses a different color resource at 0.2 alpha and is applied only to the first
        // header bar.
        val shimmerHighlight = Modifier.placeholder(true, colorResource(2131099716).copy(alpha = 0.2f))

        // verticalScroll lets the many stacked bars run past the visible height and be scrolled.
        Column(
            modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header lines
            Box(Modifier.padding(start = 10.dp, top = 10.dp).width(ContentWidth)) {
                Column {
                    Box(shimmerHighlight.width(140.dp).height(LabelLineHeight))
                    Spacer(Modifier.height(8.dp))
                    Box(shimmerBase.fillMaxWidth().height(LabelLineHeight))
                    Spacer(Modifier.height(6.dp))
                    Box(shimmerBase.width(100.dp).height(LabelLineHeight))
                }
            }

            Spacer(Modifier.height(32.dp))

            // 16:9 media area
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // aspectRatio derives the height from the width, so a 320dp width gives 320 × 9 /
                // 16 = 180dp.
                Box(
                    shimmerBase
                        .width(ContentWidth)
                        .aspectRatio(16f / 9f)
                )
            }

            Spacer(Modifier.height(16.dp))

            Box(Modifier.width(ContentWidth)) {
                Column(Modifier.padding(start = 10.dp, end = 10.dp)) {
                    // Each pass adds a 14dp bar and an 8dp gap, so three passes take 66dp.
                    repeat(3) {
                        Box(shimmerBase.fillMaxWidth().height(TextLineHeight))
                        Spacer(Modifier.height(8.dp))
                    }
                    Box(shimmerBase.width(150.dp).height(TitleLineHeight))

                    Spacer(Modifier.height(28.dp))

                    // Round avatar next to two lines
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The circle is drawn both by the placeholder's CircleShape and by a
                        // background of the same color and shape, at 80 by 80dp.
                        Box(
                            Modifier
                                .placeholder(true, colorResource(2131100474).copy(alpha = 0.3f), CircleShape)
                                .width(80.dp)
                                .height(80.dp)
                                .background(colorResource(2131100474).copy(alpha = 0.3f), CircleShape)
                        )
                        Spacer(Modifier.width(8.dp))
                        Column {
                            Box(shimmerBase.fillMaxWidth().height(LabelLineHeight))
                            Spacer(Modifier.height(6.dp))
                            Box(shimmerBase.width(100.dp).height(LabelLineHeight))
                        }
                    }

                    Spacer(Modifier.height(28.dp))

                    // Twenty 22dp rows (a 14dp bar plus an 8dp gap) add 440dp, which relies on the
                    // column's vertical scroll.
                    repeat(20) {
                        Box(shimmerBase.fillMaxWidth().height(TextLineHeight))
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
