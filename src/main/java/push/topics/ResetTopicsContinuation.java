/*
 * Ignores the PushTopics it is given and returns a new PushTopics built with its default
 * constructor, so global, regions and e-paper settings are all replaced in one step.
 */
package push.topics;

import de.dorvonor.oneplatform.features.push.model.PushTopics;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResetTopicsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// The incoming value is not kept, so instances carry no topics field.
		return new ResetTopicsContinuation(2, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		// The cast still runs, so an argument that is not a PushTopics fails with
		// ClassCastException.
		return ((ResetTopicsContinuation) create((PushTopics) obj, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);

		// All constructor arguments fall back to their defaults
		return new PushTopics();
	}

    public ResetTopicsContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }
}
