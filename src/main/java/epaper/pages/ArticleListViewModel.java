package epaper.pages;

import Qf.B0_2;
import Qf.E0_2;

import kotlinx.datetime.LocalDate;

public final class ArticleListViewModel extends androidx.lifecycle.d0_2 {
   public final Sb.h_2 articleRepository;
   public final Qf.v0_2 pages;

   public ArticleListViewModel(long editionId, int insertBeforePdf, LocalDate date, epaper.download.B_2 queries, Sb.h_2 articleRepository) {
      this.articleRepository = articleRepository;
      Qf.i_2 pagesFlow = queries.a(editionId);
      // editionId, insertBeforePdf and date are fixed for this view model's lifetime. The flow is
      // built once and never re-targeted.
      this.pages = B0_2.C(new EditionFlowCollector(pagesFlow, insertBeforePdf, this, date), androidx.lifecycle.Y_2.j(this), E0_2.a, If.j_2.b);
   }
}
