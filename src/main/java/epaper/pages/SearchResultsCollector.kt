/*
 * Loads the articles of the view model's edition through the article DAO and emits the result once
 * to the collector.
 */
package epaper.pages

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<EpaperPagesViewModel.SearchEvent>.searchResults(
    viewModel: EpaperPagesViewModel,
) {
  val result =
      viewModel.boxStore.database.articleDao.loadArticles(
          viewModel.editionId,
      )
  emit(result)
}
