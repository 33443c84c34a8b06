package app.core3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the pair of key and value into the preferences object it receives as its first argument.
 */
public final class FeatureFlagCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final c2.f_2 key;
    public final Boolean value;

    public FeatureFlagCollector(c2.f_2 key, Boolean value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FeatureFlagCollector featureFlagCollector = new FeatureFlagCollector(this.key, this.value, continuation);
        // The argument is stored on the fresh instance because invokeSuspend reads it from this
        // field, not from its own parameter.
        featureFlagCollector.preferences = obj;
        return featureFlagCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FeatureFlagCollector featureFlagCollector = (FeatureFlagCollector) create((c2.b_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        featureFlagCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1.f_2.X(obj);
        c2.b_2 mutablePreferences = (c2.b_2) this.preferences;
        // value may be null; it is handed to c2.g_2 unchanged.
        mutablePreferences.d(new c2.g_2(this.key, this.value));
        return Unit.INSTANCE;
    }
}
