/*
 * Runs one of two menu actions for a StartWebFragment, chosen by the actionId given at
 * construction: 0 navigates to the app's "digital" deep link, and any other id clears the badge
 * and launches CheckRegistration in the StartViewModel's scope. Both paths return Unit.
 */
package app.main.flow;

import androidx.lifecycle.ViewModelKt;

import app.core3.DeepLinks;

import kotlinx.coroutines.BuildersKt;

import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment;

import app.epaper.ui.EpaperUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class StartMenuAction implements Function0 {
    public final int actionId;
    public final StartWebFragment fragment;

    public StartMenuAction(StartWebFragment startWebFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = startWebFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        StartWebFragment startWebFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                int initialFlag = StartWebFragment.INITIAL_FLAG;
                // The DeepLinks instance comes from regionLazy and is created on first access of
                // that Lazy.
                EpaperUtils.findNavController(startWebFragment).navigate(DeepLinks.buildAppUri((DeepLinks) ((Lazy) startWebFragment.regionLazy).getValue(), "digital"));
                return unit;
            default:
                int flagBeforeReset = StartWebFragment.INITIAL_FLAG;
                // The badge is cleared at once, before the registration check launched below has
                // run.
                startWebFragment.updateBadge(false);
                StartViewModel startViewModel = (StartViewModel) ((Lazy) startWebFragment.bottomBarLazy).getValue();
                BuildersKt.launch(ViewModelKt.getViewModelScope(startViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckRegistration(startViewModel, null));
                return unit;
        }
    }
}
