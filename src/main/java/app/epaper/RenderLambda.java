/*
 * Captures the arguments of one EditionComponents.EditionCard call (state, edition definition,
 * edition and the open, download and delete callbacks) and replays them with a composer.
 */
package app.epaper;

import components.EditionComponents;
import app.content.EPaperEdition;
import de.dorvonor.oneplatform.features.epaper.model.EditionDef;

public final class RenderLambda implements kotlin.jvm.functions.Function2 {
   public final a0.b_2 state;
   public final EditionDef editionDef;
   public final EPaperEdition edition;
   public final kotlin.jvm.functions.Function0 onOpen;
   public final kotlin.jvm.functions.Function0 onDownload;
   public final kotlin.jvm.functions.Function0 onDelete;
   public final int flags;
   public final int defaultFlags;

   public RenderLambda(a0.b_2 state, EditionDef editionDef, EPaperEdition edition, kotlin.jvm.functions.Function0 onOpen, kotlin.jvm.functions.Function0 onDownload, kotlin.jvm.functions.Function0 onDelete, int flags, int defaultFlags) {
      this.state = state;
      this.editionDef = editionDef;
      this.edition = edition;
      this.onOpen = onOpen;
      this.onDownload = onDownload;
      this.onDelete = onDelete;
      this.flags = flags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      b0.o_2 composer = (b0.o_2)composerArg;
      // The changed argument is never read. The stored flags, with the lowest bit set, go through
      // W, while defaultFlags is passed on unchanged.
      int updatedFlags = b0.d_2.W(this.flags | 1);
      a0.b_2 state = this.state;
      kotlin.jvm.functions.Function0 onDelete = this.onDelete;
      int defaultFlags = this.defaultFlags;
      // The callbacks reach EditionCard in the order open, download, delete. That order must match
      // the card's parameter order.
      EditionComponents.EditionCard(state, this.editionDef, this.edition, this.onOpen, this.onDownload, onDelete, composer, updatedFlags, defaultFlags);
      return kotlin.Unit.INSTANCE;
   }
}
