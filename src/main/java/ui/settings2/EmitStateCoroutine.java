package ui.settings2;

import app.dispatch.ActionHandler;

/**
 * Each emitted SettingsState is wrapped in an ActionHandler and handed to sink.updateState.
 */
public final class EmitStateCoroutine extends mf.i_2 implements uf.e_2 {
    public final SettingsViewModel sink;
    public Object state;

    public EmitStateCoroutine(SettingsViewModel shellOutgoing, kf.c_2 continuation) {
        super(2, continuation);
        this.sink = shellOutgoing;
    }

    @Override
    public final kf.c_2 create(Object state, kf.c_2 continuation) {
        // Every create returns a new coroutine, so each stored state belongs to a single
        // invocation.
        EmitStateCoroutine settingsHostCoroutine = new EmitStateCoroutine(this.sink, continuation);
        settingsHostCoroutine.state = state;
        return settingsHostCoroutine;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // A state that is not a SettingsState fails this cast. The body never suspends, so it runs
        // at once and unit is returned.
        EmitStateCoroutine settingsHostCoroutine = (EmitStateCoroutine) create((SettingsState) state, (kf.c_2) continuation);
        gf.z_2 unit = gf.z_2.a;
        settingsHostCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        lf.a_2 coroutineSingletons = lf.a_2.COROUTINE_SUSPENDED;
        A1.f_2.X(object);
        SettingsState state = (SettingsState) this.state;
        ActionHandler action = new ActionHandler(12, state);
        sink.updateState(action);
        return gf.z_2.a;
    }
}
