/*
 * Coroutine body that starts the region selection pipeline. It combines the repository's switching
 * flow of regions with the view model's state, then wraps the result in another SwitchingFlow with
 * a session handler. Finally it launches collection in the coroutine scope it was started in. The
 * body returns right after launching, and collection continues in that scope until the scope is
 * cancelled.
 */
package app.epaper.settings;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import app.modules.RegionsRefresher;
import kotlin.ResultKt;
import flows.SwitchingFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import notes.NoteEditorViewModel;
import kotlin.jvm.functions.Function2;

public final class RegionLoadCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the CoroutineScope passed to create. invokeSuspend casts it back, so create must set it
    * before the body runs.
    */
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
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.value;
      RegionSelectionViewModel viewModel = this.viewModel;
      SwitchingFlow regions = ((NoteEditorViewModel)((RegionsRefresher)viewModel.regionRepository).settings).getSwitchingFlow();
      RegionSelectionContinuation transform = new RegionSelectionContinuation(viewModel, null, 2);
      // combine emits only after both flows have emitted at least once, and then again on every
      // later emission from either flow.
      kotlinx.coroutines.flow.Flow combined = FlowKt.combine(regions, viewModel.state, transform);
      SessionImpl session = new SessionImpl(viewModel, null);
      FlowKt.launchIn(new SwitchingFlow(combined, 10, session), scope);
      return Unit.INSTANCE;
   }
}
