/*
 * Builds the item-content lambda for a lazy list of collapsible pages: the row at each index shows
 * a department header and, when expanded, that page's articles. Expansion state lives in the
 * caller's selection list, indexed in parallel with items; flipping an entry there recomposes the
 * row and animates the article block in or out. Header taps and article actions go to the caller's
 * callbacks.
 */
package epaper.pages

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.components.ExpandableHeader

/**
 * items and selection must be the same size and index valid for both, or the lookups throw.
 */
internal fun PageListItemContent(
    items: List<CollapsablePage>,
    selection: SnapshotStateList<Boolean>,
    onPageClick: (pageDocId: Long) -> Unit,
    onPageToggle: (pageDocId: Long, Boolean) -> Unit,
    onSectionDismiss: (department: String) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    val visible = selection[index]

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The third lambda forwards this page's pageDocId to onPageClick, separately from the
        // arrow button that only expands or collapses.
        ExpandableHeader(
            {
                Text(text = item.department)
            },
            {
                // toggles whether this page's articles are shown
                IconButton(onClick = { selection[index] = !visible }) {
                    // The arrow points up while expanded and down while collapsed, and the
                    // department name serves as its content description.
                    Icon(
                        imageVector = if (visible) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = item.department,
                    )
                }
            },
            { onPageClick(item.pageDocId) },
        )
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
        exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        // Shown only while visible; enter and exit both anchor at the top edge, so the block
        // unfolds and folds directly beneath the header.
        CollapsiblePageView(item, onPageToggle, onSectionDismiss)
    }
}
