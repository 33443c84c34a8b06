/*
 * Zero-argument callback that applies a captured one-argument block to a captured
 * SelectableRegion. It discards the block's result and returns Unit.
 */
package app.epaper.settings;

import app.result.SelectableRegion;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DelegatingAction implements Function0 {
   public final int variant;
   public final Function1 block;
   public final SelectableRegion state;

   public DelegatingAction(Function1 block, SelectableRegion state, int variant) {
      super();
      this.variant = variant;
      this.block = block;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Each branch, including default for any variant besides 0 and 1, passes state to block and
      // returns Unit.INSTANCE.
      switch(this.variant) {
         case 0:
            this.block.invoke(this.state);
            return Unit.INSTANCE;
         case 1:
            this.block.invoke(this.state);
            return Unit.INSTANCE;
         default:
            this.block.invoke(this.state);
            return Unit.INSTANCE;
      }
   }
}
