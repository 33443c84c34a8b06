package app.epaper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.epaper.data.EpaperRepository;
import de.dorvonor.oneplatform.features.epaper.model.EditionDef;
import epaper.download.PreferenceObserver;
import flows.SwitchingFlow;
import kotlin.NoWhenBranchMatchedException;
import search.SearchIntent;
import app.epaper.settings.ViewModelFactoryProvider;

/**
 * Holds the edition title, the selected edition and the page count as state. It exposes a paged
 * list that reloads whenever reloadTrigger fires.
 */
public final class EpaperViewModel2 extends ViewModel {
   public final Qf.O0 editionState;
   public final Qf.O0 editionTitleState;
   public final Pf.k_2 eventChannel;
   public final Qf.O0 pageCountState;
   public final Qf.d_2 pageFlow;
   public final Qf.u0_2 pagesPaging;
   public final EpaperRepository repository;
   public final Qf.v0_2 editionFlow;
   public final Qf.v0_2 editionTitleFlow;
   public final Qf.v0_2 pageCountFlow;
   public final ViewModelFactoryProvider reloadTrigger;

   public EpaperViewModel2(EpaperRepository repository, PreferenceObserver preferenceObserver) {
      this.repository = repository;
      this.eventChannel = Mg.b_2.f(0, 7, null);
      this.pageFlow = Qf.B0_2.A(this.eventChannel);
      this.editionTitleState = Qf.B0_2.c("");
      this.editionTitleFlow = new Qf.v0_2(this.editionTitleState);
      this.editionState = Qf.B0_2.c(null);
      this.editionFlow = new Qf.v0_2(this.editionState);
      this.reloadTrigger = new ViewModelFactoryProvider(new EpaperSearchFactory(this, 1));
      // The page count starts at zero, so selecting an edition triggers no reload until a search
      // has reported pages.
      Integer initialPageCount = 0;
      this.pageCountState = Qf.B0_2.c(initialPageCount);
      this.pageCountFlow = new Qf.v0_2(this.pageCountState);
      N3.K0_2 pagingConfig = new N3.K0_2(5, 200, 42, false);
      EpaperSearchFactory pagingSourceFactory = new EpaperSearchFactory(this, 2);
      N3.g0_2 pager = new N3.g0_2(new N3.J0(pagingSourceFactory, null), null, pagingConfig, null);
      SwitchingFlow switchingFlow = new SwitchingFlow(pager.f, 17, this);
      this.pagesPaging = N3.A_2.a(switchingFlow, ViewModelKt.getViewModelScope(this));
      // This job runs in the view model scope, so it is cancelled when the view model is cleared.
      Nf.E_2.z(ViewModelKt.getViewModelScope(this), null, null, new ArticleLoadCoroutine(preferenceObserver, this, null), 3);
   }

   public final void onIntent(SearchIntent intent) {
      boolean isTitleChange = intent instanceof EditionTitleChanged;
      ViewModelFactoryProvider reloadTrigger = this.reloadTrigger;
      if (isTitleChange) {
         Qf.O0 titleState = this.editionTitleState;
         titleState.m(((EditionTitleChanged)intent).title);
         // A new title resets the page count to zero before the reload, so the old count can no
         // longer gate edition selection.
         Integer resetCount = 0;
         Qf.O0 pageCountState = this.pageCountState;
         pageCountState.n((Object)null, resetCount);
         reloadTrigger.trigger();
      } else if (intent instanceof ArticleSearchClicked) {
         Nf.E_2.z(ViewModelKt.getViewModelScope(this), null, null, new EditionLoadJob(this, intent, null), 3);
      } else if (intent instanceof SelectEditionDefEvent) {
         EditionDef editionDef = ((SelectEditionDefEvent)intent).editionDef;
         this.editionState.m(editionDef);
         // Only a positive page count triggers a reload. With zero, the edition is stored without
         // a reload.
         int pages = ((Number)((Qf.O0)this.pageCountFlow.a).getValue()).intValue();
         if (pages > 0) {
            reloadTrigger.trigger();
         }
      } else {
         // Any other intent that is not this singleton fails with NoWhenBranchMatchedException.
         if (!intent.equals(OpenEpaperEditionSelection.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
         }

         SessionImpl effect = SessionImpl.INSTANCE;
         // The effect goes into eventChannel, which is the source of pageFlow.
         this.eventChannel.r(effect);
      }

   }
}
