/*
 * Wraps a view model and an integer kind as a no-argument callback that dispatches an event to the
 * view model when invoked. Every kind currently sends the same EpaperRefresh event.
 */
package app.epaper;

public final class ActionInvoker implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final EpaperViewModel viewModel;

   public ActionInvoker(EpaperViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 and 1 and every other value all call handleEvent with the shared
      // EpaperRefresh.INSTANCE and return kotlin.Unit.INSTANCE, so the kind passed in does not
      // change the outcome.
      switch (this.kind) {
         case 0:
            this.viewModel.handleEvent(EpaperRefresh.INSTANCE);
            return kotlin.Unit.INSTANCE;
         case 1:
            this.viewModel.handleEvent(EpaperRefresh.INSTANCE);
            return kotlin.Unit.INSTANCE;
         default:
            this.viewModel.handleEvent(EpaperRefresh.INSTANCE);
            return kotlin.Unit.INSTANCE;
      }
   }
}
