/*
 * Collects every value of stateFlow into a PagerStateCollector built with pagerState and 0,
 * suspending until the flow completes.
 */
package app.ui4

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.Flow

private class ArticlePagerCollector(
  private val stateFlow: Flow<*>,
  private val pagerState: PagerState
) {

  private suspend fun collect() {
    stateFlow.collect(PagerStateCollector(pagerState, 0))
  }

}
