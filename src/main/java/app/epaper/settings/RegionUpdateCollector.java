/*
 * Coroutine body that takes a BaseModel value and dispatches it to ShSelectHomeRegionViewModel,
 * wrapped in an ActionHandler built with 16. It never suspends and returns Unit.
 */
package app.epaper.settings;

import app.dispatch.ActionHandler;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RegionUpdateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The value passed to create. invoke casts it to BaseModel first, so a value of another type
    * fails with ClassCastException before the body runs.
    */
   public Object input;
   public final ShSelectHomeRegionViewModel viewModel;

   public RegionUpdateCollector(ShSelectHomeRegionViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each invocation gets its own instance, so concurrent values do not overwrite each other's
      // input.
      RegionUpdateCollector collector = new RegionUpdateCollector(this.viewModel, completion);
      collector.input = value;
      return collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((RegionUpdateCollector)this.create((BaseModel)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      BaseModel model = (BaseModel)this.input;
      this.viewModel.dispatch(new ActionHandler(16, model));
      return Unit.INSTANCE;
   }
}
