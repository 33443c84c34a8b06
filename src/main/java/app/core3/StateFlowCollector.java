/*
 * Cold Flow that wraps an upstream flow. On each collect, every upstream element goes through a
 * new FallbackFlowCollector, built from the key, store and default value, before it reaches the
 * caller's collector. Nothing runs until collect is called.
 */
package app.core3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateFlowCollector implements Flow {

    public final Flow upstream;

    public final androidx.datastore.preferences.core.Preferences.Key key;

    public final FeatureFlagsStore store;

    public final boolean defaultValue;

    public StateFlowCollector(Flow flow, androidx.datastore.preferences.core.Preferences.Key key, FeatureFlagsStore featureFlagsStore, boolean defaultValue) {
        this.upstream = flow;
        this.key = key;
        this.store = featureFlagsStore;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.upstream.collect(new FallbackFlowCollector(flowCollector, this.key, this.store, this.defaultValue), continuation);
        // A suspended upstream collect returns the COROUTINE_SUSPENDED marker so the caller
        // suspends too; a completed collect is reported as Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
