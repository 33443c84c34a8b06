/*
 * Resumption record for N3.u_2.f. invokeSuspend stores the incoming result, flags resumeState and
 * calls f again with itself.
 */
package epaper.pages;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resumeState;
   public final N3.u_2 owner;

   public FetchContinuation(N3.u_2 owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit changes, so a resumeState of 1 becomes 0x80000001.
      this.resumeState |= Integer.MIN_VALUE;
      return this.owner.f(null, this);
   }
}
