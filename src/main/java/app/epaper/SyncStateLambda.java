/*
 * Captures the arguments of one EditionComponents.EditionThumbnail call (edition, selected state,
 * colour, click and long-click callbacks, and modifier) and replays them with a composer.
 */
package app.epaper;

import components.EditionComponents;
import app.content.EPaperEdition;

public final class SyncStateLambda implements kotlin.jvm.functions.Function2 {
   public final EPaperEdition edition;
   public final boolean selected;
   public final long color;
   public final kotlin.jvm.functions.Function0 onClick;
   public final kotlin.jvm.functions.Function0 onLongClick;
   public final n0.o_2 modifier;
   public final int flags;

   public SyncStateLambda(EPaperEdition edition, boolean selected, long color, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, n0.o_2 modifier, int flags) {
      this.edition = edition;
      this.selected = selected;
      this.color = color;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.modifier = modifier;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      b0.o_2 composer = (b0.o_2)composerArg;
      // The changed argument is never read. The stored flags, with the lowest bit set, go through
      // W, and that value is the only flags value passed, because this call takes no default mask.
      int updatedFlags = b0.d_2.W(this.flags | 1);
      kotlin.jvm.functions.Function0 onLongClick = this.onLongClick;
      n0.o_2 modifier = this.modifier;
      // The click callback comes before the long-click callback. Both are passed positionally, so
      // their order must match the thumbnail's parameters.
      EditionComponents.EditionThumbnail(
         this.edition, this.selected, this.color, this.onClick, onLongClick, modifier, composer, updatedFlags
      );
      return kotlin.Unit.INSTANCE;
   }
}
