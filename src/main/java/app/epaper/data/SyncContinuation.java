/*
 * Resumes EpaperRepository.searchArticles. invokeSuspend records the value in result, sets the top
 * bit of label and calls searchArticles on syncer with 0L, null and this continuation.
 */
package app.epaper.data;

/** Suspension state for {@link EpaperRepository#searchArticles}. */
public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public final EpaperRepository syncer;
   public int label;

   public SyncContinuation(EpaperRepository syncer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.syncer = syncer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.syncer.searchArticles(0L, null, this);
   }
}
