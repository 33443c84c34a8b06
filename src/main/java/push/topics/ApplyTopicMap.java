/*
 * Transforms a PushTopics value by running its global list through TopicPreferences.applyTopicMap
 * with the captured cache and overrides map. create stores the input on a fresh instance, and
 * invokeSuspend builds the result without suspending.
 */
package push.topics;

import de.dorvonor.oneplatform.features.push.model.PushTopics;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;
import java.util.Map;

public final class ApplyTopicMap extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Holds the PushTopics passed to create; invokeSuspend casts it back.
	 */
	public Object topics;
	public final Map overrides;
	public final TopicPreferences cache;

	public ApplyTopicMap(TopicPreferences cache, Map overrides, Continuation completion) {
		super(2, completion);
		this.cache = cache;
		this.overrides = overrides;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		ApplyTopicMap update = new ApplyTopicMap(this.cache, this.overrides, continuation);
		update.topics = obj;
		return update;
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((ApplyTopicMap) create((PushTopics) obj, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		PushTopics topics = (PushTopics) this.topics;

		List updatedTopics = TopicPreferences.applyTopicMap(
			this.cache,
			topics.global,
			this.overrides
		);

		// Mask 6 is binary 110, so the second and third copy arguments (regions and e-paper
		// variants) are kept from topics and only the global list is replaced.
		return PushTopics.copy(topics, updatedTopics, null, null, 6);
	}
}
