/*
 * Continuation for HomeRegionViewModel.loadSettings that holds the view model, a SelectableRegion
 * kept across suspension, the resumed result and a label.
 */
package homeregion.ui;

import app.result.SelectableRegion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomeRegionLoadContinuation extends ContinuationImpl {
    public SelectableRegion region;
    public Object result;
    public int label;
    public final HomeRegionViewModel settings;

    public HomeRegionLoadContinuation(HomeRegionViewModel regionViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.settings = regionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters loadSettings on the same view model, passing
        // null as the second argument.
        this.label |= Integer.MIN_VALUE;
        return HomeRegionViewModel.loadSettings(this.settings, null, this);
    }
}
