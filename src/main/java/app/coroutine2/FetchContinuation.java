/*
 * Continuation frame for EventHandler.runLoad, holding the resumed result and the state label
 * between suspensions.
 */
package app.coroutine2;

import app.handlers.EventHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final EventHandler handler;

    public FetchContinuation(EventHandler eventHandler, Continuation continuation) {
        super(continuation);
        this.handler = eventHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as a resume, so runLoad continues from label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.handler.runLoad(this);
    }
}
