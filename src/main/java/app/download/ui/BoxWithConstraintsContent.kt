/*
 * Sizes a LazyRow of indicator dots to fit the width of the enclosing BoxWithConstraints and fills
 * it with a LazyRowItemsContent built from the parameters. The width is cut down to a whole number
 * of grid cells plus a fixed edge. The row content is remembered, so it is rebuilt only when one
 * of its inputs changes. The LazyListState named pagerState drives the row's own scrolling, while
 * the PagerState named listState is passed down for the scrolls that clicks start.
 */
package app.download.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.CoroutineScope

@Composable
fun BoxWithConstraintsScope.BoxWithConstraintsContent(
    spacing: Dp,
    itemSize: Dp,
    edgePadding: Dp,
    pagerState: LazyListState,
    pageCount: Int,
    visiblePages: Int,
    initialPage: Int,
    sideSpacing: Float,
    backgroundColor: Color,
    borderColor: Color,
    animatedScale: State<Float>,
    cornerRadius: Dp,
    onPageChange: CoroutineScope,
    listState: PagerState
) {
    // Worked example: itemSize 8dp and spacing 4dp give cells of 20dp; edgePadding 4dp gives an
    // edge of 20dp; with maxWidth 105dp there are 85dp available, so columns is 4 and the items
    // take 80dp.
    val gridCellSize = (itemSize * 2) + spacing
    val edgeWidth = (itemSize * 2) + edgePadding
    val availableWidth = maxWidth - edgeWidth
    // Width that fits a whole number of items
    val columns = (availableWidth / gridCellSize).toInt()
    val totalItemsWidth = columns * gridCellSize

    // In the example above the row is 100dp wide. If maxWidth falls short of edgeWidth by less
    // than one cell, the division truncates to 0 columns and the row is exactly edgeWidth wide.
    val centerPadding = totalItemsWidth + edgeWidth
    val rowModifier = Modifier
        .width(centerPadding)
        .fillMaxHeight()
    // The key list holds every value the content reads, so a new instance is made only when one of
    // them changes. animatedScale is keyed as a State object, and its changing value is read later
    // inside each item. Arguments are passed under other names: visiblePages becomes
    // selectedIndex, itemSize becomes itemPadding and cornerRadius becomes trailingPadding.
    val pageContent = remember(
        pageCount, visiblePages, initialPage, sideSpacing, backgroundColor, borderColor,
        animatedScale, spacing, cornerRadius, itemSize, onPageChange, listState
    ) {
        LazyRowItemsContent(
            itemCount = pageCount,
            selectedIndex = visiblePages,
            adjacentIndex = initialPage,
            pageOffset = sideSpacing,
            fromColor = backgroundColor,
            toColor = borderColor,
            itemPadding = itemSize,
            onSelect = onPageChange,
            itemSizes = listState,
            spacing = spacing,
            animatedScale = animatedScale,
            trailingPadding = cornerRadius
        )
    }
    // User gestures cannot scroll the row; it moves only when code scrolls pagerState.
    LazyRow(
        modifier = rowModifier,
        state = pagerState,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
        content = pageContent,
    )
}
