/*
 * Reacts to one WebViewInitState as a two-argument suspend lambda bound to a
 * WebViewVersionViewModel. States with ordinal 1 or 2 send StateUpdateEvent to the view model, and
 * ordinal 0 or any other does nothing. create stores the incoming state in a new instance, and
 * invoke runs that instance's body right away and returns Unit.
 */
package app.main;

import app.core3.WebViewInitState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class StateChangeHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebViewVersionViewModel $webViewViewModel;
    public StateChangeHandler(WebViewVersionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.$webViewViewModel = viewModel;
    }

    /**
     * Holds the WebViewInitState given to create, which invokeSuspend casts back.
     */
    public Object state;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateChangeHandler handler = new StateChangeHandler(this.$webViewViewModel, continuation);
        handler.state = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StateChangeHandler handler = (StateChangeHandler)this.create((WebViewInitState)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The switch is on the ordinal, so reordering the WebViewInitState constants changes which
        // states send the event.
        int initState = ((WebViewInitState)this.state).ordinal();
        switch (initState) {
            case 0:
                break;
            case 1:
            case 2:
                this.$webViewViewModel.sendEvent(StateUpdateEvent.INSTANCE);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
