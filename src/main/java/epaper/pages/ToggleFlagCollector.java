/*
 * Coroutine body that reads the zoom fraction of a ZoomableState and writes to fontSizeState
 * whether that fraction is zero.
 */
package epaper.pages;

public final class ToggleFlagCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final me.saket.telephoto.zoomable.ZoomableState onNavigationScaleChanged;
   public final androidx.compose.runtime.MutableState fontSizeState;

   public ToggleFlagCollector(me.saket.telephoto.zoomable.ZoomableState onNavigationScaleChanged, androidx.compose.runtime.MutableState fontSizeState, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.onNavigationScaleChanged = onNavigationScaleChanged;
      this.fontSizeState = fontSizeState;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // create copies both captured fields into a new instance tied to the new completion, so each
      // run uses its own object.
      return new ToggleFlagCollector(this.onNavigationScaleChanged, this.fontSizeState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ToggleFlagCollector collector = (ToggleFlagCollector) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // invokeSuspend here never suspends, so invoke can run it directly and always return Unit.
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed earlier result is rethrown before any state is written.
      kotlin.ResultKt.throwOnFailure(result);
      Float scale = this.onNavigationScaleChanged.getZoomFraction();
      // A null fraction counts as 0. So null or 0.0 stores true, and 0.5 stores false. -0.0F
      // compares equal to 0.0F and also gives true, while NaN gives false.
      float current = scale != null ? scale.floatValue() : 0.0F;

      boolean isZero;
      if (current == 0.0F) {
         isZero = true;
      } else {
         isZero = false;
      }

      this.fontSizeState.setValue(Boolean.valueOf(isZero));
      return kotlin.Unit.INSTANCE;
   }
}
