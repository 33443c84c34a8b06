/*
 * Resumption record for PageThumbnailMapper.f. invokeSuspend keeps the incoming result, flags
 * resumeState and re-enters f with itself as the continuation.
 */
package epaper.pages;

public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PageThumbnailMapper owner;

   public FlowCollectContinuation(PageThumbnailMapper owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR sets only the sign bit, so a resumeState of 2 becomes 0x80000002.
      this.resumeState |= Integer.MIN_VALUE;
      return this.owner.f(null, this);
   }
}
