package epaper.pages;

import Qf.B0_2;
import Qf.E0_2;

import java.util.TreeMap;

public final class PagesOverviewViewModel extends androidx.lifecycle.d0_2 {
   public final gc.a_2 repository;
   public final Qf.v0_2 pages;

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
      Qf.w0_2 queryFlow = new Qf.w0_2(observer);
      Vf.e_2 dispatcher = Nf.N_2.a;
      Qf.i_2 flowOnDispatcher = B0_2.w(queryFlow, Vf.d_2.c);
      // The flow is tied to this view model's lifetime.
      this.pages = B0_2.C(new Ed.e_2(flowOnDispatcher, 10), androidx.lifecycle.Y_2.j(this), E0_2.a, If.j_2.b);
   }
}
