/*
 * Lets SourceFunction.invoke resume. It records the resume value in result, sets the top bit of
 * label and calls the same source's invoke again with null and itself.
 */
package app.epaper.data;

import app.onboarding2.SourceFunction;

/** Suspension state for {@link SourceFunction#invoke}. */
public final class EditionFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final SourceFunction source;

   public EditionFetchContinuation(SourceFunction source, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.invoke(null, this);
   }
}
