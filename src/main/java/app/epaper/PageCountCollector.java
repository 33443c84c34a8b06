package app.epaper;

import app.epaper.data.SearchResult;

/**
 * Suspend block with two arguments that takes one SearchResult. It publishes the result's count to
 * the view model's page count state and returns the result's articles.
 */
public final class PageCountCollector extends mf.i_2 implements uf.e_2 {
   public final EpaperViewModel2 viewModel;
   public Object state;

   public PageCountCollector(EpaperViewModel2 epaperViewModel2, kf.c_2 continuation) {
      super(2, continuation);
      this.viewModel = epaperViewModel2;
   }

   @Override
   public final kf.c_2 create(Object value, kf.c_2 completion) {
      PageCountCollector collector = new PageCountCollector(this.viewModel, completion);
      // The incoming SearchResult is kept on a fresh instance, so each invocation reads its own
      // value.
      collector.state = value;
      return collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((PageCountCollector)this.create((SearchResult)value, (kf.c_2)completion)).invokeSuspend(gf.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      lf.a_2 suspended = lf.a_2.COROUTINE_SUSPENDED;
      A1.f_2.X(result);
      SearchResult searchResult = (SearchResult)this.state;
      Qf.O0 pageCountState = this.viewModel.pageCountState;
      int count = searchResult.count;
      // The state holds objects, so the count is boxed before it is written.
      Integer boxedCount = new Integer(count);
      pageCountState.n((Object)null, boxedCount);
      return searchResult.articles;
   }
}
