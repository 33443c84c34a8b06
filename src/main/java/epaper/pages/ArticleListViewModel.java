package epaper.pages;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import kotlinx.datetime.LocalDate;

public final class ArticleListViewModel extends androidx.lifecycle.d0_2 {
   public final Sb.h_2 articleRepository;
   public final kotlinx.coroutines.flow.StateFlow pages;

   public ArticleListViewModel(long editionId, int insertBeforePdf, LocalDate date, epaper.download.B_2 queries, Sb.h_2 articleRepository) {
      this.articleRepository = articleRepository;
      kotlinx.coroutines.flow.Flow pagesFlow = queries.a(editionId);
      // editionId, insertBeforePdf and date are fixed for this view model's lifetime. The flow is
      // built once and never re-targeted.
      this.pages = FlowKt.stateIn(new EditionFlowCollector(pagesFlow, insertBeforePdf, this, date), androidx.lifecycle.Y_2.j(this), SharingStarted.Companion.getEagerly(), If.j_2.b);
   }
}
