package app.epaper;

import app.coroutines.FlowStepHandler;

/**
 * Continuation for FlowStepHandler.emit. It stores the resumed result and label, then calls emit
 * again with itself so the call can continue.
 */
public final class ShowEditionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final FlowStepHandler source;
   public Object result;
   public int label;

   public ShowEditionContinuation(FlowStepHandler flowStepHandler, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.source = flowStepHandler;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the call as resumed so the suspend function picks up its saved state.
      this.label |= Integer.MIN_VALUE;
      return this.source.emit((Object)null, this);
   }
}
