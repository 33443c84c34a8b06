/*
 * Coroutine lambda that receives a selected EditionDef and forwards it to an EditionViewModel as a
 * UI event. It follows the suspend-lambda pattern: create copies the lambda with the incoming
 * value in the edition field, invoke builds that copy and runs it, and invokeSuspend reads the
 * stored edition and sends the event.
 */
package app.epaper;

import app.calendar.UiEventLambda;
import de.dorvonor.oneplatform.features.epaper.model.EditionDef;

public final class EditionSelectedCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public Object edition;
   public final EditionViewModel viewModel;

   public EditionSelectedCollector(EditionViewModel viewModel, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // A new instance is made for each value, so the edition field of the receiving instance is
      // never overwritten by a later call.
      EditionSelectedCollector collector = new EditionSelectedCollector(this.viewModel, completion);
      collector.edition = value;
      return collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The cast to EditionDef makes any other value type fail here with a ClassCastException
      // before the view model is reached.
      EditionSelectedCollector collector = (EditionSelectedCollector)this.create((EditionDef)value, (kotlin.coroutines.Continuation)completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // The return value of invokeSuspend is discarded; invoke always returns the shared kotlin.Unit.INSTANCE
      // value.
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      A1.f_2.X(result);
      EditionDef editionDef = (EditionDef)this.edition;
      // The edition is wrapped in a UiEventLambda with kind 12 and sent with sendEvent. Nothing
      // here suspends, so the body finishes in one pass.
      UiEventLambda event = new UiEventLambda(12, editionDef);
      this.viewModel.sendEvent(event);
      return kotlin.Unit.INSTANCE;
   }
}
