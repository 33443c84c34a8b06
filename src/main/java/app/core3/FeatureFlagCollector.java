/*
 * Coroutine body that writes one Boolean flag into DataStore MutablePreferences. create copies the
 * key and value into a fresh instance and stores the preferences object it receives. invoke builds
 * that instance and immediately runs invokeSuspend, which sets the key to the value with
 * plusAssign. The body has no suspension point, and invoke returns Unit whatever invokeSuspend
 * yields.
 */
package app.core3;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FeatureFlagCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This is assigned only in create, and invokeSuspend casts it to MutablePreferences, so the
     * instance to run is the one create returns.
     */
    public Object preferences;
    public final Preferences.Key key;
    public final Boolean value;

    public FeatureFlagCollector(Preferences.Key key, Boolean value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FeatureFlagCollector featureFlagCollector = new FeatureFlagCollector(this.key, this.value, continuation);
        featureFlagCollector.preferences = obj;
        return featureFlagCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FeatureFlagCollector featureFlagCollector = (FeatureFlagCollector) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        featureFlagCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result carried into the resume is rethrown here, before any write happens.
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // value may be null; it is handed to Preferences.Pair unchanged.
        mutablePreferences.plusAssign(new Preferences.Pair(this.key, this.value));
        return Unit.INSTANCE;
    }
}
