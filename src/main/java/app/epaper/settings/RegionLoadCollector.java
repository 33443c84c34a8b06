package app.epaper.settings;

import Nf.CoroutineScope;
import Qf.FlowKt;
import app.modules.RegionsRefresher;
import app.util.UiHelper;
import flows.SwitchingFlow;
import app.lazy.Unit;
import kf.Continuation;
import lf.CoroutineSingletons;
import mf.SuspendLambda;
import notes.NoteEditorViewModel;
import uf.Function2;

/**
 * Starts the region loading pipeline in the given scope. It returns right after launching and
 * never suspends.
 */
public final class RegionLoadCollector extends SuspendLambda implements Function2 {
   public Object value;
   public final RegionSelectionViewModel viewModel;

   public RegionLoadCollector(RegionSelectionViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      RegionLoadCollector collector = new RegionLoadCollector(this.viewModel, completion);
      collector.value = value;
      return collector;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RegionLoadCollector)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      UiHelper.throwIfFailed(result);
      // value holds the scope that was passed to create.
      CoroutineScope scope = (CoroutineScope)this.value;
      RegionSelectionViewModel viewModel = this.viewModel;
      // The repository's region flow is combined with the view model state through
      // RegionSelectionContinuation.
      SwitchingFlow regions = ((NoteEditorViewModel)((RegionsRefresher)viewModel.regionRepository).settings).getSwitchingFlow();
      RegionSelectionContinuation transform = new RegionSelectionContinuation(viewModel, null, 2);
      Qf.q0_2 combined = new Qf.q0_2(regions, viewModel.state, transform);
      SessionImpl session = new SessionImpl(viewModel, null);
      // The collection lives as long as the passed scope. Running this again launches a second
      // collector.
      FlowKt.launchIn(new SwitchingFlow(combined, 10, session), scope);
      return Unit.INSTANCE;
   }
}
