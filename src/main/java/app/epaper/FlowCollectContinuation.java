package app.epaper;

import onboarding.OnboardingStep;

/**
 * Continuation for OnboardingStep.invoke. It stores the resumed result and label, then calls
 * invoke again with itself so the call can continue.
 */
public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public final OnboardingStep source;
   public Object result;
   public int label;

   public FlowCollectContinuation(OnboardingStep onboardingStep, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.source = onboardingStep;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the call as resumed so the suspend function picks up its saved state.
      this.label |= Integer.MIN_VALUE;
      return this.source.invoke((Object)null, this);
   }
}
