package app.epaper;

import app.calendar.UiEventLambda;
import de.dorvonor.oneplatform.features.epaper.model.EditionDef;

/**
 * Suspend block that wraps each received EditionDef in a UiEventLambda and sends it to the view
 * model.
 */
public final class EditionSelectedCollector extends mf.i_2 implements uf.e_2 {
   public Object edition;
   public final EditionViewModel viewModel;

   public EditionSelectedCollector(EditionViewModel viewModel, kf.c_2 continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final kf.c_2 create(Object value, kf.c_2 completion) {
      EditionSelectedCollector collector = new EditionSelectedCollector(this.viewModel, completion);
      collector.edition = value;
      return collector;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      EditionSelectedCollector collector = (EditionSelectedCollector)this.create((EditionDef)value, (kf.c_2)completion);
      gf.z_2 unit = gf.z_2.a;
      // The return value of invokeSuspend is discarded; invoke always returns the shared gf.z_2.a
      // value.
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      lf.a_2 suspended = lf.a_2.COROUTINE_SUSPENDED;
      A1.f_2.X(result);
      EditionDef editionDef = (EditionDef)this.edition;
      UiEventLambda event = new UiEventLambda(12, editionDef);
      this.viewModel.sendEvent(event);
      return gf.z_2.a;
   }
}
