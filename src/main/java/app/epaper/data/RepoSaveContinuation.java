/*
 * Keeps the state of fetchEdition across a suspension: an EditionRefresher in L$0 and an N3.J_2 in
 * source. On resume it marks the top bit of label and calls repository.fetchEdition again with two
 * nulls and itself.
 */
package app.epaper.data;

/** Suspension state for {@link EditionRefresher#fetchEdition}. */
public final class RepoSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public EditionRefresher L$0;
   public Object result;
   public final EditionRefresher repository;
   public int label;
   public N3.J_2 source;

   public RepoSaveContinuation(EditionRefresher repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.repository.fetchEdition(null, null, this);
   }
}
