package epaper.pages;

import kotlinx.datetime.LocalDate;

/**
 * Each collection builds a new PageThumbnailMapper around the downstream collector, so concurrent
 * collectors share no mapper state.
 */
public final class EditionFlowCollector implements Qf.i_2 {
   public final Qf.i_2 source;
   public final int insertBeforePdf;
   public final ArticleListViewModel viewModel;
   public final LocalDate date;

   public EditionFlowCollector(Qf.i_2 source, int insertBeforePdf, ArticleListViewModel viewModel, LocalDate date) {
      this.source = source;
      this.insertBeforePdf = insertBeforePdf;
      this.viewModel = viewModel;
      this.date = date;
   }

   @Override
   public final Object d(Qf.j_2 collector, kf.c_2 continuation) {
      LocalDate date = this.date;
      int insertBeforePdf = this.insertBeforePdf;
      ArticleListViewModel viewModel = this.viewModel;
      PageThumbnailMapper mapper = new PageThumbnailMapper(collector, insertBeforePdf, viewModel, date);
      Object result = this.source.d(mapper, continuation);
      // Suspension is passed up unchanged. Otherwise the source's result is dropped and Unit is
      // returned.
      if (result == lf.a_2.COROUTINE_SUSPENDED) {
         return result;
      }

      return gf.z_2.a;
   }
}
