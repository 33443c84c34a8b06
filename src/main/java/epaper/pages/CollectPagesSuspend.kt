/*
 * The collection below never returns on its own, because a snapshot flow keeps waiting for new
 * state until the collecting coroutine is cancelled.
 */
package epaper.pages

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CollectPagesSuspend(
  private val `$pagerState`: PagerState,
  private val `$viewModel`: EpaperPagesViewModel,
  private val `$pages`: ImmutableList<*>,
  private val `$callback`: (Any?) -> Any?,
) {
  /**
   * distinctUntilChanged follows the mapping, so a position change that maps to the same entry
   * does not call the callback again.
   */
  public suspend operator fun invoke() {
    // Reports the page that belongs to the pager's current position whenever it changes.
    snapshotFlow { `$pagerState`.currentPage }
      .map { page -> `$viewModel`.pageAt(`$pages`, page) }
      .distinctUntilChanged()
      .collect { `$callback`(it) }
  }
}
