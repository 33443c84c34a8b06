/*
 * Holds the suspended state of LoadProfileUseCase.emit so it can continue after suspending.
 */
package app.modules;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import usecases.LoadProfileUseCase;

public final class SyncResult extends ContinuationImpl {
    public Object result;
    public int label;
    public final LoadProfileUseCase collector;

    public SyncResult(LoadProfileUseCase loadProfileUseCase, Continuation continuation) {
        super(continuation);
        this.collector = loadProfileUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resumption; the lower bits of label still record the step.
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with a null value; the awaited result is kept in result.
        return this.collector.emit(null, this);
    }
}
