/*
 * Lets FeatureSwitchHandler.loadStartupData resume. invokeSuspend stores the resume value in
 * result, sets label's top bit and calls loadStartupData on the same handler with only this
 * continuation.
 */
package app.epaper.data;

import app.dispatch.FeatureSwitchHandler;

/** Suspension state for {@link FeatureSwitchHandler#loadStartupData}. */
public final class RegionLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public final FeatureSwitchHandler source;
   public int label;

   public RegionLoadContinuation(FeatureSwitchHandler source, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.loadStartupData(this);
   }
}
