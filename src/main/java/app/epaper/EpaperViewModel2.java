package app.epaper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.epaper.data.EpaperRepository;
import de.dorvonor.oneplatform.features.epaper.model.EditionDef;
import epaper.download.PreferenceObserver;
import flows.SwitchingFlow;
import kotlin.NoWhenBranchMatchedException;
import app.epaper.settings.ViewModelFactoryProvider;

/**
 * Holds the edition title, the selected edition and the page count as state. It exposes a paged
 * list that reloads whenever reloadTrigger fires.
 */
public final class EpaperViewModel2 extends ViewModel {
   public final kotlinx.coroutines.flow.MutableStateFlow editionState;
   public final kotlinx.coroutines.flow.MutableStateFlow editionTitleState;
   public final kotlinx.coroutines.channels.Channel eventChannel;
   public final kotlinx.coroutines.flow.MutableStateFlow pageCountState;
   public final kotlinx.coroutines.flow.Flow pageFlow;
   public final kotlinx.coroutines.flow.Flow pagesPaging;
   public final EpaperRepository repository;
   public final kotlinx.coroutines.flow.StateFlow editionFlow;
   public final kotlinx.coroutines.flow.StateFlow editionTitleFlow;
   public final kotlinx.coroutines.flow.StateFlow pageCountFlow;
   public final ViewModelFactoryProvider reloadTrigger;

   public EpaperViewModel2(EpaperRepository repository, PreferenceObserver preferenceObserver) {
      this.repository = repository;
      this.eventChannel = Mg.b_2.f(0, 7, null);
      this.pageFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(this.eventChannel);
      this.editionTitleState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
      this.editionTitleFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.editionTitleState);
      this.editionState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
      this.editionFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.editionState);
      this.reloadTrigger = new ViewModelFactoryProvider(new EpaperSearchFactory(this, 1));
      // The page count starts at zero, so selecting an edition triggers no reload until a search
      // has reported pages.
      Integer initialPageCount = 0;
      this.pageCountState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initialPageCount);
      this.pageCountFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.pageCountState);
      N3.K0_2 pagingConfig = new N3.K0_2(5, 200, 42, false);
      EpaperSearchFactory pagingSourceFactory = new EpaperSearchFactory(this, 2);
      N3.g0_2 pager = new N3.g0_2(new N3.J0(pagingSourceFactory, null), null, pagingConfig, null);
      SwitchingFlow switchingFlow = new SwitchingFlow(pager.f, 17, this);
      this.pagesPaging = N3.A_2.a(switchingFlow, ViewModelKt.getViewModelScope(this));
      // This job runs in the view model scope, so it is cancelled when the view model is cleared.
      kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ArticleLoadCoroutine(preferenceObserver, this));
   }

   public final void onIntent(EpaperIntent intent) {
      boolean isTitleChange = intent instanceof EditionTitleChanged;
      ViewModelFactoryProvider reloadTrigger = this.reloadTrigger;
      if (isTitleChange) {
         kotlinx.coroutines.flow.MutableStateFlow titleState = this.editionTitleState;
         titleState.setValue(((EditionTitleChanged)intent).title);
         // A new title resets the page count to zero before the reload, so the old count can no
         // longer gate edition selection.
         Integer resetCount = 0;
         kotlinx.coroutines.flow.MutableStateFlow pageCountState = this.pageCountState;
         pageCountState.setValue(resetCount);
         reloadTrigger.trigger();
      } else if (intent instanceof ArticleSearchClicked) {
         kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EditionLoadJob(this, intent, null));
      } else if (intent instanceof SelectEditionDefEvent) {
         EditionDef editionDef = ((SelectEditionDefEvent)intent).editionDef;
         this.editionState.setValue(editionDef);
         // Only a positive page count triggers a reload. With zero, the edition is stored without
         // a reload.
         int pages = ((Number)this.pageCountFlow.getValue()).intValue();
         if (pages > 0) {
            reloadTrigger.trigger();
         }
      } else {
         // Any other intent that is not this singleton fails with NoWhenBranchMatchedException.
         if (!intent.equals(OpenEpaperEditionSelection.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
         }

         EpaperNavigation.BackNavigation effect = EpaperNavigation.BackNavigation.INSTANCE;
         // The effect goes into eventChannel, which is the source of pageFlow.
         this.eventChannel.r(effect);
      }

   }
}
