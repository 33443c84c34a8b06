/*
 * Binds a PageController to a no-argument callback that moves it one page back or forward.
 */
package app.epaper;

import pager.PageController;

public final class PageControlAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final PageController controller;

   public PageControlAction(PageController controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final Object invoke() {
      // Kinds 0 and 2 call previous, while kind 1 and every other value call next.
      switch (this.kind) {
         case 0:
            this.controller.previous();
            return kotlin.Unit.INSTANCE;
         case 1:
            this.controller.next();
            return kotlin.Unit.INSTANCE;
         case 2:
            this.controller.previous();
            return kotlin.Unit.INSTANCE;
         default:
            this.controller.next();
            return kotlin.Unit.INSTANCE;
      }
   }
}
