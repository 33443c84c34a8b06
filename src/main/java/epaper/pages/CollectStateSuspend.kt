/*
 * Collects the view model's state into a StateCollector built around the pager state with argument
 * 1.
 */
package epaper.pages

import androidx.compose.foundation.pager.PagerState
import app.ui4.StateCollector

class CollectStateSuspend(
  private val `$this`: EpaperPagesViewModel,
  private val `$onStateChange`: PagerState,
) {
  public suspend operator fun invoke() {
    val collector: StateCollector = StateCollector(`$onStateChange`, 1)
    `$this`.state.collect(collector)
  }
}
