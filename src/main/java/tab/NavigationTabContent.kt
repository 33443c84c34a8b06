/*
 * Shows the side navigation from the navigation view model's state: a spinner while tabs load
 * without data, otherwise a tab row over a horizontal pager with one page per tab.
 * NavigationTabContent picks the branch, NavigationTabs ties the tab row and pager to one
 * PagerState, and NavigationRow draws each item by its kind. Each page owns the open-list state
 * its rows share, and every tappable item reports to one click handler kept per fragment.
 */
package tab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.dispatch.NavigationItemClick
import app.navigation.NavigationViewModel
import app.result.ApiResult
import app.result.LoadingResult
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.navigation.model.MainNavigationTab
import de.dorvonor.oneplatform.features.navigation.model.NavigationGroup
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import kotlinx.coroutines.launch

/**
 * The side navigation (source form of the compiled NavigationTabContent/TabContent/TabsContent):
 * while the view model's tabs load, a progress indicator; then a tab per MainNavigationTab (its
 * title; the selected one in the selected colour) over a pager of the tabs' items. A tap on an item
 * goes to ActionHandler's kind 7 (NavigationItemClick); a tap on a list opens or closes it, one
 * list open at a time.
 */
@Composable
fun NavigationTabContent(fragment: NavigationTabFragment) {
    val viewModel = fragment.viewModelLazy.value as NavigationViewModel
    // Each new state value recomposes this function, so the branch below is chosen again every
    // time.
    val state by viewModel.state.collectAsState()
    // Keyed on the fragment, so recompositions reuse one handler and only a different fragment
    // gets a new one.
    val onItemClick = remember(fragment) { NavigationItemClick(fragment) }
    val result = state as ApiResult
    // The unchecked cast only checks for a List; a list of another element type fails later, where
    // its items are read as first-level items.
    @Suppress("UNCHECKED_CAST")
    val tabs = result.data as List<MainNavigationTab>?
    when {
        // Data wins over loading: a result that carries tabs shows them even when it is a
        // LoadingResult. A result with neither data nor loading leaves an empty box.
        tabs != null -> NavigationTabs(tabs, onItemClick)
        result is LoadingResult -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        else -> Box(Modifier.fillMaxSize())
    }
}

@Composable
private fun NavigationTabs(tabs: List<MainNavigationTab>, onItemClick: (NavigationItem) -> Unit) {
    // The tab row and the pager share this state, so swiping moves the selected tab and tapping a
    // tab scrolls the pager.
    val pagerState = rememberPagerState { tabs.size }
    val scope = rememberCoroutineScope()
    val selectedColor = colorResource(R.color.navigation_tab_selected)
    val unselectedColor = colorResource(R.color.navigation_tab_unselected)
    Column(Modifier.fillMaxSize()) {
        // With no tabs the row is left out and the pager has zero pages, so the column stays
        // empty.
        if (tabs.isNotEmpty()) {
            TabRow(selectedTabIndex = pagerState.currentPage) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(tab.title) },
                        selectedContentColor = selectedColor,
                        unselectedContentColor = unselectedColor,
                    )
                }
            }
        }
        HorizontalPager(pagerState, Modifier.fillMaxWidth().weight(1f)) { page ->
            val expandedItem = remember { mutableStateOf<NavigationItem?>(null) }
            // The open-list holder above is remembered inside the page, so each page keeps its own
            // open list, and at most one list per page is open because all its rows share this
            // holder.
            LazyColumn(Modifier.fillMaxSize()) {
                // tabs[page] stays in range because the page count is tabs.size.
                items(tabs[page].items) { item -> NavigationRow(item, onItemClick, expandedItem) }
            }
        }
    }
}

/**
 * Dividers and header texts are not tappable; entries, footer entries and buttons call
 * onItemClick; a group splits into a title that calls onItemClick and an arrow that opens or
 * closes its children.
 */
@Composable
private fun NavigationRow(
    item: NavigationItem.FirstLevel,
    onItemClick: (NavigationItem) -> Unit,
    expandedItem: MutableState<NavigationItem?>,
) {
    // Applied after clickable, so the padding lies inside the tap area and the whole padded row
    // responds.
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
    when (item) {
        is NavigationItem.SectionHeader -> HorizontalDivider(Modifier.padding(vertical = 8.dp))
        is NavigationItem.SectionHeaderText -> Text(
            item.title,
            Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
            style = MaterialTheme.typography.titleSmall,
        )
        is NavigationItem.Entry -> Text(item.title, Modifier.clickable { onItemClick(item) }.then(rowModifier))
        is NavigationItem.FooterEntry -> Text(
            item.title,
            Modifier.clickable { onItemClick(item) }.then(rowModifier),
            style = MaterialTheme.typography.bodySmall,
        )
        is NavigationItem.Button -> Button(
            onClick = { onItemClick(item) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        ) { Text(item.title) }
        is NavigationGroup -> {
            // Compared by itemId, not by object, so a list stays open when a new state brings a
            // new group object with the same id.
            val isExpanded = expandedItem.value?.itemId == item.itemId
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(item.title, Modifier.weight(1f).clickable { onItemClick(item) }.then(rowModifier))
                // Opening a list closes any other; tapping the open one closes it.
                IconButton(onClick = { expandedItem.value = if (isExpanded) null else item }) {
                    Icon(
                        if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = item.title,
                    )
                }
            }
            // Open children are drawn as plain rows inside this one lazy item, indented by 32dp,
            // not as lazy items of their own.
            if (isExpanded) {
                // A child that is not a SubLevel shows its itemId in place of a title; every child
                // tap goes to onItemClick.
                item.children.forEach { child ->
                    val title = (child as? NavigationItem.SubLevel)?.title ?: child.itemId
                    Text(
                        title,
                        Modifier.clickable { onItemClick(child) }
                            .fillMaxWidth()
                            .padding(start = 32.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
                    )
                }
            }
        }
        else -> Unit
    }
}
