/*
 * Wraps a downstream FlowCollector, pairing each emitted value with a context in a ContextValue
 * and counting emissions in count. Only the first value can get a different context, and only when
 * replayFirst is set.
 */
package app.flow3;

import app.util4.CommonUtils;

import flowstate.ContextValue;
import flowstate.Contexts;
import flowstate.NullContext;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class IndexedCollector implements FlowCollector {
    public int count;
    public final boolean replayFirst;
    public final Throwable failure;
    public final FlowCollector downstream;

    public IndexedCollector(FlowCollector downstream, boolean replayFirst, Throwable failure) {
        this.replayFirst = replayFirst;
        this.failure = failure;
        this.downstream = downstream;
    }
    
    @Override
    public final Object emit(Object value, Continuation $completion) {
        int index = this.count;
        this.count = index + 1;
        // After Integer.MAX_VALUE emissions count wraps: at MAX_VALUE this call passes and leaves
        // count at MIN_VALUE, so the next call sees a negative index and throws.
        if (index < 0) {
            throw new ArithmeticException("Index overflow has happened");
        }
        ContextValue contextValue;
        if (index == 0 && this.replayFirst) {
            CommonUtils commonUtils = Contexts.EMPTY_CONTEXT;
            // For the replayed first value, a null failure gives NullContext(null); a non-null
            // failure keeps EMPTY_CONTEXT.
            if (this.failure == null) {
                commonUtils = new NullContext(null);
            }
            contextValue = new ContextValue(value, commonUtils);
        } else {
            contextValue = new ContextValue(value, Contexts.EMPTY_CONTEXT);
        }
        Object emit = this.downstream.emit(contextValue, $completion);
        // The suspended marker is passed up unchanged so the caller suspends too; any other result
        // becomes Unit.
        if (emit == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return emit;
        }
        return Unit.INSTANCE;
    }
}
