/*
 * Receives one SubscriptionState per call and forwards it to the EditionViewModel. Invoke builds a
 * fresh instance through create, which copies the host and stores the state. It then runs
 * invokeSuspend directly, and that code has no suspension point. The body wraps the state in an
 * ActionHandler tagged 6 and passes it to host.handle.
 */
package app.consent.settings;

import app.dispatch.ActionHandler;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

// Suspend lambda: hands each new SubscriptionState to the view model.
public final class EmitSummaryStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final EditionViewModel host;

    /**
     * Set by create before invokeSuspend reads it, and left null on an instance made only through
     * the constructor.
     */
    public Object state;

    public EmitSummaryStateCoroutine(EditionViewModel editionViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = editionViewModel;
    }

    @Override
    final public Continuation create(Object state, Continuation completion) {
        // Making a new instance for each call keeps each state on its own coroutine object and
        // leaves this one unchanged.
        EmitSummaryStateCoroutine emitSummaryStateCoroutine = new EmitSummaryStateCoroutine(this.host, completion);
        emitSummaryStateCoroutine.state = state;
        return emitSummaryStateCoroutine;
    }

    @Override
    final public Object invoke(Object state, Object completion) {
        // The result of host.handle is not returned; the call always yields Unit.INSTANCE.
        return ((EmitSummaryStateCoroutine) create(state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1.f_2.throwOnFailure(obj);
        SubscriptionState subscriptionState = (SubscriptionState) this.state;

        // The state is cast to SubscriptionState without a check, so a value of another type fails
        // here with ClassCastException.
        this.host.handle(new ActionHandler(6, subscriptionState));

        return Unit.INSTANCE;
    }
}
