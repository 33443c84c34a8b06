/*
 * Receives a SettingsState and, through updateState, gives the view model an ActionHandler built
 * around that state. create copies the captured view model into a fresh instance and keeps the
 * incoming state. invoke runs that instance at once and returns Unit, since the body never
 * suspends.
 */
package ui.settings2;

import app.dispatch.ActionHandler;

public final class EmitStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SettingsViewModel sink;
    /**
     * Set only by create; invokeSuspend reads it back as the SettingsState to wrap.
     */
    public Object state;

    public EmitStateCoroutine(SettingsViewModel shellOutgoing, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.sink = shellOutgoing;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object state, kotlin.coroutines.Continuation continuation) {
        EmitStateCoroutine settingsHostCoroutine = new EmitStateCoroutine(this.sink, continuation);
        settingsHostCoroutine.state = state;
        return settingsHostCoroutine;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // A first argument that is not a SettingsState throws ClassCastException here, before any
        // state is stored.
        EmitStateCoroutine settingsHostCoroutine = (EmitStateCoroutine) create((SettingsState) state, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        settingsHostCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        A1.f_2.X(object);
        SettingsState state = (SettingsState) this.state;
        ActionHandler action = new ActionHandler(12, state);
        sink.updateState(action);
        return kotlin.Unit.INSTANCE;
    }
}
