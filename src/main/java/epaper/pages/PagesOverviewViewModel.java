package epaper.pages;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import java.util.TreeMap;

public final class PagesOverviewViewModel extends androidx.lifecycle.d0_2 {
   public final gc.a_2 repository;
   public final kotlinx.coroutines.flow.StateFlow pages;

   public PagesOverviewViewModel(long editionId, epaper.download.C_2 bookmarkQueries, gc.a_2 repository) {
      this.repository = repository;
      Ub.w_2 dao = bookmarkQueries.a.e.v();
      TreeMap queryPool = Z3.z_2.i;
      // editionId is bound to the single placeholder. Rows come back ordered by pageNumber, lowest
      // first.
      Z3.z_2 statement = s7.b_2.y(1, "SELECT * FROM editionpageentity WHERE editionId LIKE ? ORDER BY pageNumber ASC");
      statement.r(1, editionId);
      // A change to any of these three tables re-runs the query, so bookmark and article-link
      // updates also refresh pages.
      String[] tables = {"EditionPageArticleCrossRef", "PageArticlesWithBookmark", "editionpageentity"};
      Ub.u_2 callable = new Ub.u_2(dao, statement, 2);
      Z3.e_2 observer = new Z3.e_2(true, dao.a, tables, callable, null);
      kotlinx.coroutines.flow.Flow queryFlow = FlowKt.flow(observer);
      kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
      kotlinx.coroutines.flow.Flow flowOnDispatcher = FlowKt.flowOn(queryFlow, kotlinx.coroutines.Dispatchers.getIO());
      // The flow is tied to this view model's lifetime.
      this.pages = FlowKt.stateIn(new Ed.e_2(flowOnDispatcher, 10), androidx.lifecycle.Y_2.j(this), SharingStarted.Companion.getEagerly(), If.j_2.b);
   }
}
