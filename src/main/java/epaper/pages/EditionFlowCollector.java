/*
 * A Flow that wraps an upstream flow so that each collection sends items through a
 * PageThumbnailMapper before they reach the downstream collector. The mapper is built from the
 * stored insertBeforePdf, date and view model.
 */
package epaper.pages;

import kotlinx.datetime.LocalDate;

public final class EditionFlowCollector implements kotlinx.coroutines.flow.Flow {
   public final kotlinx.coroutines.flow.Flow source;
   public final int insertBeforePdf;
   public final ArticleListViewModel viewModel;
   public final LocalDate date;

   public EditionFlowCollector(kotlinx.coroutines.flow.Flow source, int insertBeforePdf, ArticleListViewModel viewModel, LocalDate date) {
      this.source = source;
      this.insertBeforePdf = insertBeforePdf;
      this.viewModel = viewModel;
      this.date = date;
   }

   @Override
   public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
      LocalDate date = this.date;
      int insertBeforePdf = this.insertBeforePdf;
      ArticleListViewModel viewModel = this.viewModel;
      // A new mapper is created on each collect call, so every collector gets its own mapper
      // instance.
      PageThumbnailMapper mapper = new PageThumbnailMapper(collector, insertBeforePdf, viewModel, date);
      Object result = this.source.collect(mapper, continuation);
      // Returning COROUTINE_SUSPENDED to the caller lets it be resumed later; any other completion
      // is reported as Unit.
      if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }

      return kotlin.Unit.INSTANCE;
   }
}
