/*
 * Keeps the state of SearchEpaperPagingSource.load across a suspension. On resume it stores the
 * value in arg and calls source.load again with a null first argument and itself.
 */
package app.epaper.data;

/** Suspension state for {@link SearchEpaperPagingSource#load}. */
public final class ArticleCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public SearchEpaperPagingSource L$0;
   public N3.b1_2 L$1;
   public Object arg;
   public int I$0;
   public int I$1;
   public final SearchEpaperPagingSource source;
   public int label;

   public ArticleCacheContinuation(SearchEpaperPagingSource source, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.arg = result;
      // Only the top bit is set, so a label of 2 becomes -2147483646 and the low bits keep their
      // old value.
      this.label |= Integer.MIN_VALUE;
      return this.source.load(null, this);
   }
}
