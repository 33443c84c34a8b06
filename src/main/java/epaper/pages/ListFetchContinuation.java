/*
 * Resumption record for Oc.J_2.f. invokeSuspend stores the result, flags resumeState and calls f
 * again with itself.
 */
package epaper.pages;

public final class ListFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resumeState;
   public final Oc.J_2 owner;

   public ListFetchContinuation(Oc.J_2 owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit is set, so 3 becomes 0x80000003.
      this.resumeState |= Integer.MIN_VALUE;
      return this.owner.f(null, this);
   }
}
