/*
 * Exposes an edition's pages as a StateFlow. The rows observed for editionId pass through an
 * EditionFlowCollector, which maps them using insertBeforePdf, the date and this view model. The
 * mapped result is shared eagerly in the view model scope.
 */
package epaper.pages;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import kotlinx.datetime.LocalDate;

public final class ArticleListViewModel extends androidx.lifecycle.ViewModel {
   public final app.epaper.data.EditionFileStore articleRepository;
   public final kotlinx.coroutines.flow.StateFlow pages;

   public ArticleListViewModel(long editionId, int insertBeforePdf, LocalDate date, epaper.download.EditionPageQueries queries, app.epaper.data.EditionFileStore articleRepository) {
      this.articleRepository = articleRepository;
      kotlinx.coroutines.flow.Flow pagesFlow = queries.observePages(editionId);
      // The flow starts as an empty persistent list and holds it until the first mapped emission
      // arrives.
      this.pages = FlowKt.stateIn(new EditionFlowCollector(pagesFlow, insertBeforePdf, this, date), androidx.lifecycle.ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), kotlinx.collections.immutable.ExtensionsKt.persistentListOf());
   }
}
