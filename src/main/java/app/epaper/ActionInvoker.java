package app.epaper;

public final class ActionInvoker implements uf.a_2 {
   public final int kind;
   public final EpaperViewModel viewModel;

   public ActionInvoker(EpaperViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Every kind, including unknown values, sends the same ReloadEvent to the view model.
      switch (this.kind) {
         case 0:
            this.viewModel.handleEvent(ReloadEvent.INSTANCE);
            return gf.z_2.a;
         case 1:
            this.viewModel.handleEvent(ReloadEvent.INSTANCE);
            return gf.z_2.a;
         default:
            this.viewModel.handleEvent(ReloadEvent.INSTANCE);
            return gf.z_2.a;
      }
   }
}
