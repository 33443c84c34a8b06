/*
 * Per-value action for the connectivity flow. Each Boolean it receives is copied into a fresh
 * instance, logged at verbose level through Timber, and Unit is returned without suspending.
 */
package device.services;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NetworkStatusLogger extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Set only by create, before invokeSuspend reads it.
	 */
	public boolean connected;

    public NetworkStatusLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		NetworkStatusLogger logger = new NetworkStatusLogger(2, continuation);
		// A value that is not a Boolean fails here with ClassCastException, and null fails on
		// unboxing.
		boolean booleanValue = ((Boolean) obj).booleanValue();
		logger.connected = booleanValue;
		return logger;
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		boolean booleanValue = ((Boolean) obj).booleanValue();
		return ((NetworkStatusLogger) create(Boolean.valueOf(booleanValue), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows when the coroutine is resumed with a failure result, so nothing is logged in
		// that case.
		kotlin.ResultKt.throwOnFailure(obj);
		boolean connected = this.connected;
		timber.log.Timber.v("Network connected status: " + connected);
		return Unit.INSTANCE;
	}
}
