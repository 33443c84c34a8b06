/*
 * View model for searching within an e-paper edition. It keeps the title, the selected edition and
 * the result count in state flows, exposes one-shot effects through a channel, and serves the
 * results as cached paging data. onIntent is the only input: a title change clears the count and
 * invalidates sources, a search click launches a load job, an edition selection stores the
 * edition, and the edition-selection intent sends a back-navigation effect. PageCountCollector
 * writes the count of each search result back into pageCountState, and a coroutine started in the
 * constructor watches preferences.
 */
package app.epaper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.epaper.data.EpaperRepository;
import de.dorvonor.oneplatform.features.epaper.model.EditionDef;
import epaper.download.PreferenceObserver;
import androidx.paging.PagingConfig;
import kotlin.NoWhenBranchMatchedException;
import androidx.paging.InvalidatingPagingSourceFactory;

public final class EpaperViewModel2 extends ViewModel {
   public final kotlinx.coroutines.flow.MutableStateFlow<EditionDef> editionState;
   public final kotlinx.coroutines.flow.MutableStateFlow editionTitleState;
   public final kotlinx.coroutines.channels.Channel eventChannel;
   public final kotlinx.coroutines.flow.MutableStateFlow pageCountState;
   public final kotlinx.coroutines.flow.Flow pageFlow;
   public final kotlinx.coroutines.flow.Flow pagesPaging;
   public final EpaperRepository repository;
   public final kotlinx.coroutines.flow.StateFlow<EditionDef> editionFlow;
   public final kotlinx.coroutines.flow.StateFlow editionTitleFlow;
   public final kotlinx.coroutines.flow.StateFlow pageCountFlow;
   public final InvalidatingPagingSourceFactory reloadTrigger;

   public EpaperViewModel2(EpaperRepository repository, PreferenceObserver preferenceObserver) {
      this.repository = repository;
      // Capacity 0 with SUSPEND makes this a rendezvous channel, so a send waits until a collector
      // of pageFlow receives the value.
      this.eventChannel = kotlinx.coroutines.channels.ChannelKt.Channel(0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
      // receiveAsFlow hands each channel value to only one collector, so effects are consumed once
      // rather than replayed.
      this.pageFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(this.eventChannel);
      this.editionTitleState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
      this.editionTitleFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.editionTitleState);
      this.editionState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
      this.editionFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.editionState);
      // Calling invalidate on this factory invalidates the paging sources it has created. It is
      // used in onIntent for title and edition changes.
      this.reloadTrigger = new InvalidatingPagingSourceFactory(new EpaperSearchFactory(this, 1));
      Integer initialPageCount = 0;
      this.pageCountState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initialPageCount);
      this.pageCountFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.pageCountState);
      // In order, the values are: 5 items per page, prefetch when within 5 items of an edge, no
      // placeholders, 15 items on the first load, and at most 200 items held. The 200 ceiling
      // clears Paging's minimum of pageSize + 2 × prefetchDistance = 15.
      PagingConfig pagingConfig = new PagingConfig(5, 5, false, 15, 200);
      EpaperSearchFactory pagingSourceFactory = new EpaperSearchFactory(this, 2);
      androidx.paging.Pager pager = new androidx.paging.Pager(pagingConfig, null, pagingSourceFactory);
      // The collector passed in stores each SearchResult's count into pageCountState and returns
      // its articles.
      kotlinx.coroutines.flow.Flow searchPages = EpaperSearchFlows.mapSearchPages(pager.getFlow(), new PageCountCollector(this, null));
      // cachedIn shares one cached paging stream within viewModelScope, so collectors and
      // configuration changes do not restart the search. The cache is dropped when the view model
      // is cleared.
      this.pagesPaging = androidx.paging.CachedPagingDataKt.cachedIn(searchPages, ViewModelKt.getViewModelScope(this));
      // Starts in viewModelScope as soon as the view model is built and is cancelled together with
      // it.
      kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ArticleLoadCoroutine(preferenceObserver, this));
   }

   public final void onIntent(EpaperIntent intent) {
      boolean isTitleChange = intent instanceof EditionTitleChanged;
      InvalidatingPagingSourceFactory reloadTrigger = this.reloadTrigger;
      // A new title stores the text, resets the count to 0 and then invalidates. With the count at
      // 0, a later SelectEditionDefEvent will not invalidate until a search result reports a count
      // again.
      if (isTitleChange) {
         kotlinx.coroutines.flow.MutableStateFlow titleState = this.editionTitleState;
         titleState.setValue(((EditionTitleChanged)intent).title);
         Integer resetCount = 0;
         kotlinx.coroutines.flow.MutableStateFlow pageCountState = this.pageCountState;
         pageCountState.setValue(resetCount);
         reloadTrigger.invalidate();
      } else if (intent instanceof ArticleSearchClicked) {
         // The search click is handled in its own coroutine, so onIntent returns at once.
         kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EditionLoadJob(this, intent));
      } else if (intent instanceof SelectEditionDefEvent) {
         EditionDef editionDef = ((SelectEditionDefEvent)intent).getEditionDef();
         this.editionState.setValue(editionDef);
         int pages = ((Number)this.pageCountFlow.getValue()).intValue();
         // Invalidation happens only when results are already known. For example, a count of 3
         // triggers a reload for the new edition, while 0 only stores the edition.
         if (pages > 0) {
            reloadTrigger.invalidate();
         }
      } else {
         // Any intent other than the four handled kinds throws NoWhenBranchMatchedException.
         // OpenEpaperEditionSelection matches by class through its equals method.
         if (!intent.equals(OpenEpaperEditionSelection.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
         }

         EpaperNavigation.BackNavigation effect = EpaperNavigation.BackNavigation.INSTANCE;
         EpaperSearchFlows.offerEffect(this.eventChannel, effect);
      }

   }
}
