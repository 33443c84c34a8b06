/*
 * A suspend lambda for editing DataStore preferences. Given the MutablePreferences being edited,
 * it sets the captured key to the captured value. create makes a fresh instance holding those
 * preferences, and invoke runs it at once and returns Unit; the write happens inside invokeSuspend
 * without suspending.
 */
package app.sync.flow;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContinuationAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Preferences.Key key;
    public final Object value;
    public ContinuationAction(Preferences.Key key, Object obj, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = obj;
    }
    public Object result;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ContinuationAction action = new ContinuationAction(this.key, this.value, continuation);
        // result holds the preferences receiver rather than a coroutine result, and invokeSuspend
        // casts it back.
        action.result = obj;
        return action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ContinuationAction action = (ContinuationAction) this.create((MutablePreferences) obj, (Continuation) obj2);
        Unit unitObject = Unit.INSTANCE;
        // The return of invokeSuspend is dropped, since it can only be Unit or a thrown error.
        action.invokeSuspend(unitObject);
        return unitObject;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Writes the captured value under the key into the preferences being edited
        ((MutablePreferences) this.result).set(this.key, this.value);
        return Unit.INSTANCE;
    }
}
