/*
 * Continuation for RegionWebFragment.navigateToHomeRegion: when resumed, invokeSuspend records the
 * delivered value in viewState, flags label and re-enters that method with null arguments, passing
 * itself so the method can continue from its saved label.
 */
package app.main.flow;

import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import navigation.NavController;

import app.result.SelectableRegion;

public final class RegionFetchContinuation extends ContinuationImpl {
    public RegionWebFragment fragment;
    public NavController navController;
    public SelectableRegion region;
    public int label;
    public final RegionWebFragment owner;
    public Object viewState;

    public RegionFetchContinuation(RegionWebFragment regionWebFragment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = regionWebFragment;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Stored before re-entry so the resumed method can read the value it was resumed with.
        this.viewState = outcome;
        // The sign bit marks the call below as a resumption.
        this.label |= Integer.MIN_VALUE;
        return RegionWebFragment.navigateToHomeRegion(this.owner, null, null, this);
    }
}
