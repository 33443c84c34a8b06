/*
 * Wraps an edition and an EpaperViewModel as a no-argument callback. Kind 0 produces a flow
 * describing the edition's download work, and any other kind asks the view model to download the
 * edition.
 */
package app.epaper;

import app.content.EPaperEdition;
import coroutines.FlowWrapper;
import kotlinx.datetime.LocalDate;
import work.NoWorkInfo;

public final class LoadArticleAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final EPaperEdition edition;
   public final EpaperViewModel viewModel;

   public LoadArticleAction(EPaperEdition edition, EpaperViewModel viewModel, int kind) {
      this.kind = kind;
      this.edition = edition;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Kind 0 returns a flow for the edition. Any other kind requests a download and returns
      // kotlin.Unit.INSTANCE.
      switch (this.kind) {
         case 0:
            EPaperEdition edition = this.edition;
            kotlinx.coroutines.flow.Flow flow;
            if (edition != null) {
               EpaperViewModel viewModel = this.viewModel;
               // An edition that is already downloaded gets a fixed FlowWrapper around NoWorkInfo
               // instead of a repository lookup.
               if (edition.downloaded) {
                  NoWorkInfo noWorkInfo = NoWorkInfo.INSTANCE;
                  flow = new FlowWrapper(7, noWorkInfo);
               } else {
                  int id = edition.id;
                  LocalDate date = edition.date;
                  // Otherwise the lookup uses the edition's id and date with the view model's
                  // editionRepository.
                  flow = Mg.b_2.C(viewModel.editionRepository, id, date);
               }
            } else {
               // With no edition, an empty flow is returned and the repository is not touched.
               flow = kotlinx.coroutines.flow.FlowKt.emptyFlow();
            }

            return flow;
         default:
            EPaperEdition selected = this.edition;
            // A null edition sends nothing, yet the call still returns kotlin.Unit.INSTANCE, so
            // callers cannot tell the two cases apart.
            if (selected != null) {
               this.viewModel.handleEvent(new DownloadEditionEvent(selected));
            }

            return kotlin.Unit.INSTANCE;
      }
   }
}
