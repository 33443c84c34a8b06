/*
 * Captures a view model, a state object and flags, and replays them as either the screen container
 * or the section content of EpaperScreens.
 */
package app.epaper;

import screens.EpaperScreens;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final EditionViewModel viewModel;
   public final a0.b_2 state;
   public final int flags;

   public ScreenContentLambda(EditionViewModel viewModel, a0.b_2 state, int flags, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.state = state;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      b0.o_2 composer = (b0.o_2)composerArg;
      ((Integer)changedArg).intValue();
      // Kind 0 renders ScreenContainer, and any other value renders SectionContent. Both receive
      // the same stored arguments and the flags with the lowest bit set, passed through W.
      switch (kind) {
         case 0:
            EpaperScreens.ScreenContainer(this.viewModel, this.state, composer, b0.d_2.W(this.flags | 1));
            return kotlin.Unit.INSTANCE;
         default:
            EpaperScreens.SectionContent(this.viewModel, this.state, composer, b0.d_2.W(this.flags | 1));
            return kotlin.Unit.INSTANCE;
      }
   }
}
