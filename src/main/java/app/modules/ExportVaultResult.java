/*
 * Keeps the suspended state of LoadProfileUseCase.emit so that call can resume where it stopped.
 */
package app.modules;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import usecases.LoadProfileUseCase;

public final class ExportVaultResult extends ContinuationImpl {
    public Object result;
    public int label;
    public final LoadProfileUseCase collector;

    public ExportVaultResult(LoadProfileUseCase loadProfileUseCase, Continuation continuation) {
        super(continuation);
        this.collector = loadProfileUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resumption, while the lower bits still hold the
        // step to continue from.
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with a null value; the awaited call's value is available in result.
        return this.collector.emit(null, this);
    }
}
