/*
 * Adds side-menu, bookmark, date-entry and action rows to a lazy list as LazyListScope extensions,
 * so they must be called inside a LazyColumn or similar scope. The side-menu variant picks a row
 * type for each first-level item and shares one caller-owned MutableState that names the open
 * list. List headers update that state through a toggle handler and pass the result to
 * renderEntry, which shows or hides the list's entries. The other three variants draw one row per
 * element with a divider under it.
 */
package app.navigation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.ActionItem
import app.actions.ActionItemRow
import app.analytics2.SettingsStore
import app.dates.DateEntry
import app.dates.DateEntryRow
import app.edition.entity.BookmarkedArticle
import app.edition.entity.EditionArticleEntity
import app.newsticker.ArticleScreen
import kotlinx.collections.immutable.ImmutableList
import app.ui.compose.ComposeUtils
import app.util5.UiHelpers
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem
import kotlinx.datetime.LocalDate

/**
 * First level of the side menu. Lists expand in place; [expandedItem] holds the list that is open.
 */
fun LazyListScope.navigationListContent(
    navigationItems: ImmutableList<NavigationItem.FirstLevel>,
    sideMenuAnalyticsLogger: SettingsStore,
    onItemClick: (NavigationItem) -> Unit,
    expandedItem: MutableState<NavigationItem?>,
) {
    // Each row compares ids, not objects. A single expandedItem slot means opening one list closes
    // any other.
    items(navigationItems) { level ->
        val isExpanded = remember(level.itemId) { derivedStateOf { expandedItem.value?.itemId == level.itemId } }
        // The handler is rebuilt when the logger or the flag object changes, so it always reads
        // this row's current flag.
        val onListClick: (NavigationItem) -> Unit = remember(sideMenuAnalyticsLogger, isExpanded) {
            { item ->
                if (isExpanded.value) {
                    // Clicking the open list's header closes it. Nothing is logged.
                    expandedItem.value = null
                } else {
                    // Logging happens only when a list opens. Example: A is open and B is tapped;
                    // B's flag is false, so B is logged and replaces A, which collapses.
                    sideMenuAnalyticsLogger.logListOpened(item)
                    expandedItem.value = item
                }
            }
        }
        // Only BaseList items get the toggle handler. Every other kind calls onItemClick directly.
        when (level) {
            is NavigationItem.SectionHeader -> ComposeUtils.sectionHeader()
            is NavigationItem.SectionHeaderText -> ComposeUtils.sectionHeader(level.text)
            is NavigationItem.Entry -> ComposeUtils.entryRow(
                level.title,
                Modifier.clickable { onItemClick(level) },
            )
            is NavigationItem.FooterEntry -> ComposeUtils.entryRow(
                level.title,
                Modifier.clickable { onItemClick(level) },
                true,
            )
            is NavigationItem.Button -> ComposeUtils.buttonRow(
                level.title,
                onClick = { onItemClick(level) },
            )
            is NavigationItem.BaseList.List -> renderEntry(
                level,
                expandedItem.value?.itemId == level.itemId,
                false,
                { onItemClick(it) },
                { onListClick(level) },
            )
            is NavigationItem.BaseList.FooterList -> renderEntry(
                level,
                expandedItem.value?.itemId == level.itemId,
                true,
                { onItemClick(it) },
                { onListClick(level) },
            )
        }
    }
}

/**
 * Adds one article row per bookmark. Each row has two callbacks: one passes the edition article,
 * image path and date, and the other passes the whole bookmark.
 */
fun LazyListScope.bookmarkListContent(
    bookmarks: ImmutableList<BookmarkedArticle>,
    onEdition: (EditionArticleEntity, String?, LocalDate) -> Unit,
    onArticle: (BookmarkedArticle) -> Unit,
) {
    itemsIndexed(bookmarks) { index, bookmarkedArticle ->
        Column(Modifier.fillMaxWidth().fillParentMaxWidth()) {
            ArticleScreen(
                bookmarkedArticle.editionArticle,
                bookmarkedArticle.assetImagePath,
                bookmarkedArticle.publicationDate,
                {
                    onEdition(
                        bookmarkedArticle.editionArticle,
                        bookmarkedArticle.assetImagePath,
                        bookmarkedArticle.publicationDate,
                    )
                },
                { onArticle(bookmarkedArticle) },
            )
            // No divider after the last bookmark.
            if (index != bookmarks.size - 1) {
                UiHelpers.SectionHeader(Modifier.padding(horizontal = 12.dp, vertical = 4.dp), thickness = 2.dp)
            }
        }
    }
}

fun LazyListScope.dateEntryListContent(
    entries: List<DateEntry>,
    date: java.time.LocalDate,
    selectedValue: MutableState<String>,
    onEntryClick: (String, DateEntry) -> Unit,
) {
    items(entries) { entry ->
        val value = selectedValue.value
        DateEntryRow(entry, date, value, Modifier.clickable { onEntryClick(entry.id, entry) })
        // Unlike the bookmark and action lists, this divider also follows the last entry.
        UiHelpers.SectionHeader(thickness = 2.dp)
    }
}

fun LazyListScope.actionListContent(
    actionItems: List<ActionItem>,
    onClick: (ActionItem) -> Unit,
    onSecondaryClick: (ActionItem) -> Unit,
    itemCount: State<Int>,
) {
    // Each row wires its primary and secondary actions to the matching callbacks for that item.
    itemsIndexed(actionItems) { index, item ->
        Column(Modifier.fillParentMaxWidth()) {
            ActionItemRow(item, { onClick(item) }, { onSecondaryClick(item) })
            // No divider after the last item.
            if (index < itemCount.value - 1) {
                UiHelpers.SectionHeader(Modifier.padding(horizontal = 16.dp), thickness = 2.dp)
            }
        }
    }
}
