/*
 * Binds an edition to an EditionViewModel as a no-argument callback that dispatches an open,
 * download or delete request for that edition.
 */
package app.epaper;

import app.content.EPaperEdition;

public final class NavigateAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final EditionViewModel viewModel;
   public final EPaperEdition edition;

   public NavigateAction(EditionViewModel viewModel, EPaperEdition edition, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.edition = edition;
   }

   @Override
   public final Object invoke() {
      // Kind 0 opens, kind 1 downloads, and any other value deletes. An unexpected kind therefore
      // falls through to deletion.
      switch (this.kind) {
         case 0:
            this.viewModel.dispatch(new OpenEditionRequest(this.edition));
            return kotlin.Unit.INSTANCE;
         case 1:
            this.viewModel.dispatch(new DownloadEditionRequest(this.edition));
            return kotlin.Unit.INSTANCE;
         default:
            this.viewModel.dispatch(new DeleteEditionRequest(this.edition));
            return kotlin.Unit.INSTANCE;
      }
   }
}
