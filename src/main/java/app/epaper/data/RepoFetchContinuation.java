/*
 * Resumes EditionRefresher.decideInitialRefresh. Each invokeSuspend call saves the value in
 * result, ORs Integer.MIN_VALUE into label and re-enters that method on the refresher held in
 * this$0.
 */
package app.epaper.data;

/** Suspension state for {@link EditionRefresher#decideInitialRefresh}. */
public final class RepoFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final EditionRefresher this$0;

   public RepoFetchContinuation(EditionRefresher outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.decideInitialRefresh(this);
   }
}
