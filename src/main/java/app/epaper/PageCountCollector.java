/*
 * Coroutine lambda applied to each SearchResult from the search pager. It records the result's
 * count into EpaperViewModel2.pageCountState and passes on the result's articles.
 */
package app.epaper;

import app.epaper.data.SearchResult;

public final class PageCountCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final EpaperViewModel2 viewModel;
   public Object state;

   public PageCountCollector(EpaperViewModel2 epaperViewModel2, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.viewModel = epaperViewModel2;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // Each incoming value gets its own instance, which holds the SearchResult in state.
      PageCountCollector collector = new PageCountCollector(this.viewModel, completion);
      collector.state = value;
      return collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Unlike a collector that discards its result, invoke returns whatever invokeSuspend
      // returns, which is the article list.
      return ((PageCountCollector)this.create((SearchResult)value, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // throwOnFailure rethrows the exception if the resumed result is a failure, so the count is
      // not updated on an error.
      kotlin.ResultKt.throwOnFailure(result);
      SearchResult searchResult = (SearchResult)this.state;
      kotlinx.coroutines.flow.MutableStateFlow pageCountState = this.viewModel.pageCountState;
      int count = searchResult.count;
      Integer boxedCount = new Integer(count);
      // Writing the count here drives EpaperViewModel2.onIntent. For example, after a result with
      // count 12, a SelectEditionDefEvent invalidates the sources, while a count of 0 does not.
      pageCountState.setValue(boxedCount);
      // Only the articles move on through the mapped paging stream. The count is kept solely in
      // the state flow.
      return searchResult.articles;
   }
}
