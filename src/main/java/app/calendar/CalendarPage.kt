/*
 * Holds two composable wrappers. One places the calendar content on a small-shaped surface. The
 * other pairs a tab row with a horizontal pager that share a single PagerState, so the highlighted
 * tab follows the current page. Every page is built from the same config, source, actions,
 * listener and settings.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.content.ContentSource
import app.pages.PageActions
import app.pages.PageConfig
import app.pages.PageListener
import app.pages.PageSettings
import app.pages.PagerPage
import app.pages.PagerTabIndicator
import app.pages.PagesDefaults
import app.tabbar.TabItems
import app.tabs.TabSwitcher
import app.theme.LocalAppColors
import kotlinx.datetime.LocalDate

class CalendarPage(
   private val modifier: Modifier,
   private val minDate: LocalDate?,
   private val maxDate: LocalDate?,
   private val onDateSelected: (LocalDate) -> Unit,
   private val onDismiss: () -> Unit,
   private val yearState: MutableIntState,
   private val monthState: MutableIntState,
   private val selectedDate: LocalDate?
) {
   @Composable
   operator fun invoke() {
      Surface(
         modifier = modifier,
         shape = MaterialTheme.shapes.small,
         color = MaterialTheme.colorScheme.surface
      ) {
         // Every constructor argument is passed straight through; the surface adds only shape and
         // color.
         CalendarContent(minDate, maxDate, onDateSelected, onDismiss, yearState, monthState, selectedDate)()
      }
   }
}

/**
 * The tabs list is untyped and goes unchanged to TabItems, together with the pager state and the
 * tab switcher.
 */
class PagerTabsContent(
   private val pagerState: PagerState,
   private val tabs: List<Any?>,
   private val tabSwitcher: TabSwitcher,
   private val pageConfig: PageConfig,
   private val contentSource: ContentSource,
   private val pageActions: PageActions,
   private val pageListener: PageListener,
   private val pageSettings: PageSettings
) {
   @Composable
   operator fun invoke() {
      Column {
         // selectedTabIndex tracks pagerState.currentPage, so anything that moves the pager also
         // moves the highlighted tab.
         TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = LocalAppColors.current.surface,
            indicator = { tabPositions -> PagerTabIndicator(pagerState, 0)(tabPositions) },
            divider = PagesDefaults.divider,
            tabs = { TabItems(tabs, pagerState, tabSwitcher, 2)() }
         )
         // pages change only through the tabs
         HorizontalPager(
            state = pagerState,
            modifier = Modifier.background(LocalAppColors.current.background, RectangleShape).fillMaxSize(),
            userScrollEnabled = false
         ) { page ->
            PagerPage(pageConfig, contentSource, pageActions, pageListener, pageSettings, 0)(this, page)
         }
      }
   }
}
