/*
 * Adds or removes one region string in a PushTopics value, depending on the captured subscribe
 * flag, and returns a copy with the new region list. create stores the input on a fresh instance
 * that carries the same flag and string.
 */
package push.topics;

import de.dorvonor.oneplatform.features.push.model.PushTopics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.Collection;

public final class ToggleTopic extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object topics;
	public final String topic;
	public final boolean subscribe;

    public ToggleTopic(
		boolean subscribe,
		String str,
		Continuation completion
	) {
        super(2, completion);
        this.subscribe = subscribe;
		this.topic = str;
    }

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		ToggleTopic update = new ToggleTopic(this.subscribe, this.topic, continuation);
		update.topics = obj;
		return update;
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((ToggleTopic) create((PushTopics) obj, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		PushTopics topics = (PushTopics) this.topics;

		// The list is built from topics.regions by CollectionsKt.toMutableList and then changed.
		ArrayList<String> list = (ArrayList<String>) CollectionsKt.toMutableList((Collection) topics.regions);
		boolean subscribe = this.subscribe;
		String str = this.topic;
		if (subscribe) {
			// add appends without checking, so subscribing to a region that is already present
			// lists it twice.
			list.add(str);
		} else {
			// remove drops only the first equal entry and leaves the list unchanged when the
			// string is absent.
			list.remove(str);
		}
		// Mask 5 is binary 101, so global and e-paper variants are kept from topics and only
		// regions is replaced by the edited list.
		return PushTopics.copy(topics, null, list, null, 5);
	}
}
