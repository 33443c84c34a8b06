/*
 * Builds the side menu as a LazyColumn that owns the state for the currently expanded list.
 * Expandable list headers render as a row and animate their child entries in and out beneath it.
 */
package app.navigation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import app.analytics2.SettingsStore
import timber.log.Timber
import kotlinx.collections.immutable.ImmutableList
import app.ui.compose.ComposeUtils
import de.dorvonor.oneplatform.features.navigation.model.NavigationGroup
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem

@Composable
fun renderNavigationItems(
    navigationItems: ImmutableList<NavigationItem.FirstLevel>,
    onItemClick: (NavigationItem) -> Unit,
    sideMenuAnalyticsLogger: SettingsStore,
) {
    Timber.d("Generating items from: $navigationItems")
    // neverEqualPolicy makes every assignment notify readers, even when the same item is set
    // again. remember keeps the value across recompositions.
    val expandedItem = remember { mutableStateOf<NavigationItem?>(null, neverEqualPolicy()) }
    LazyColumn {
        navigationListContent(navigationItems, sideMenuAnalyticsLogger, onItemClick, expandedItem)
    }
}

/**
 * Header of an expandable list; its entries are shown below it while [selected] is true.
 */
@Composable
internal fun renderEntry(
    navigationGroup: NavigationGroup,
    selected: Boolean,
    isFooter: Boolean,
    onItemClick: (NavigationItem) -> Unit,
    onListClick: () -> Unit,
) {
    // The row calls onItemClick with the whole group and, separately, calls onListClick. The
    // isFooter and selected values are passed through to shape the row.
    ComposeUtils.settingRow(
        navigationGroup.title,
        selected,
        { onItemClick(navigationGroup) },
        onListClick,
        isFooter,
    )
    // Entries fade in while growing downward from the top edge, and shrink back toward it when
    // selected turns false.
    AnimatedVisibility(
        visible = selected,
        enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
        exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
    ) {
        // Child entries get the same click callback and footer flag as the header.
        NavigationGroupItems(navigationGroup, onItemClick, isFooter)
    }
}
