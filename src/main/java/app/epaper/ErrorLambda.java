/*
 * Captures the arguments of one composable call (title, subtitle, click callback, flags) and
 * replays them as either a section header or an image tile, depending on kind.
 */
package app.epaper;

import components.EditionComponents;
import tiles.ImageTiles;

public final class ErrorLambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final String title;
   public final String subtitle;
   public final kotlin.jvm.functions.Function0 onClick;
   public final int flags;

   public ErrorLambda(String title, String subtitle, kotlin.jvm.functions.Function0 onClick, int flags, int kind) {
      this.kind = kind;
      this.title = title;
      this.subtitle = subtitle;
      this.onClick = onClick;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      b0.o_2 composer = (b0.o_2)composerArg;
      // The changed argument is cast to Integer for every kind, but only the default branch
      // unboxes it. Its value is never used.
      Integer changed = (Integer)changedArg;
      switch (kind) {
         case 0:
            // Kind 0 renders a SectionHeader, passing the stored flags with the lowest bit set,
            // after they go through W.
            EditionComponents.SectionHeader(this.title, this.subtitle, this.onClick, composer, b0.d_2.W(this.flags | 1));
            return kotlin.Unit.INSTANCE;
         default:
            changed.intValue();
            // Any non-zero kind renders an image tile with the same title, subtitle and callback.
            ImageTiles.renderImageTile(this.title, this.subtitle, this.onClick, composer, b0.d_2.W(this.flags | 1));
            return kotlin.Unit.INSTANCE;
      }
   }
}
