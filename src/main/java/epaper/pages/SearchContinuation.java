/*
 * Continuation for EpaperPagesSearchViewModel.search. It stores the resumed result and the label,
 * and on resumption calls the static search again with the owner, null and itself, so search can
 * continue from its stored label.
 */
package epaper.pages;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SearchContinuation extends ContinuationImpl {
    public int label;
    public final EpaperPagesSearchViewModel owner;
    public Object result;
    public EpaperPagesSearchViewModel state;

    public SearchContinuation(EpaperPagesSearchViewModel epaperPagesSearchViewModel, Continuation continuation) {
        super(continuation);
        this.owner = epaperPagesSearchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return EpaperPagesSearchViewModel.search(this.owner, null, this);
    }
}
