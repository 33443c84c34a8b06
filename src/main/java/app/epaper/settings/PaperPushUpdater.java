/*
 * Coroutine body that sends the current e-paper push variants, together with an enabled value, to
 * the view model's subscription handler. Each run reads the topic state flow at that moment, so it
 * reports the variants current when the body runs, not when the instance was built. The body never
 * suspends and returns Unit.
 */
package app.epaper.settings;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.data.wrappers.EPaperPushHandler;
import kotlin.ResultKt;
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariantsWithStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PaperPushUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EPaperPushViewModel model;
   public final EnabledState enabledState;

   public PaperPushUpdater(EPaperPushViewModel model, EnabledState enabledState, Continuation completion) {
      super(2, completion);
      this.model = model;
      this.enabledState = enabledState;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each run gets a new instance that keeps model and enabledState but binds the new
      // completion. The scope argument is not stored.
      Continuation continuation = new PaperPushUpdater(this.model, this.enabledState, completion);
      return continuation;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PaperPushUpdater)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the resumed result carries a failure, before any work is done.
      ResultKt.throwOnFailure(result);
      EPaperPushViewModel model = this.model;
      ((EPaperPushHandler)model.subscriptionSource).onEPaperVariantsChanged(((EPaperPushVariantsWithStatus)((MutableStateFlow)model.topicState.flow).getValue()).ePaperPushVariants, ((EnabledStateValue)this.enabledState).value);
      return Unit.INSTANCE;
   }
}
