/*
 * Seeds stored push topics from the initial ones when nothing is stored yet. If the incoming
 * global list is empty but initialTopics has one, every captured id is mapped to true, applied to
 * the initial list through TopicPreferences.applyTopicMap, handed to the defaults setter and
 * logged. Otherwise the incoming list stays. The regions always come from initialTopics.
 */
package push.topics;

import de.dorvonor.oneplatform.features.push.model.PushTopicId;
import de.dorvonor.oneplatform.features.push.model.PushTopics;

import kotlin.Unit;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import app.push.PushTopicsDefaultsSetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OverrideTopicsCache extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object topics;
	/**
	 * Each id is mapped to TRUE in the override map, and duplicate ids collapse into one key.
	 */
	public final ArrayList ids;
	public final PushTopics initialTopics;
	public final TopicPreferences listener;
	public final PushTopicsDefaultsSetter cache;

	public OverrideTopicsCache(
		PushTopics initialTopics,
		TopicPreferences listener,
		ArrayList ids,
		PushTopicsDefaultsSetter cache,
		Continuation completion
	) {
		super(2, completion);
		this.initialTopics = initialTopics;
		this.listener = listener;
		this.ids = ids;
		this.cache = cache;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		OverrideTopicsCache update = new OverrideTopicsCache(this.initialTopics, this.listener, this.ids, this.cache, completion);
		update.topics = obj;
		return update;
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((OverrideTopicsCache) create((PushTopics) obj, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		PushTopics topics = (PushTopics) this.topics;

		Map map;
		// Outside the branch newTopics falls back to the stored global list.
		List global = topics.global;
		PushTopics pushTopics = this.initialTopics;
		List newTopics = pushTopics.global;

		// Only override when the stored global topics are empty but the initial ones are not
		if (global.isEmpty() && !newTopics.isEmpty()) {
			Iterable<PushTopicId> iterable = this.ids;

			// The size hint comes from ids, and small sizes are raised to a minimum capacity of
			// 16.
			int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
			map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
			for (PushTopicId id : iterable) {
				map.put(id, Boolean.TRUE);
			}

			// This local holds this.cache, the defaults setter, not the TopicPreferences field of the
			// same name.
			PushTopicsDefaultsSetter listener = this.cache;

			newTopics = TopicPreferences.applyTopicMap(this.listener, newTopics, (Map) map);

			// The setter receives the list before the copy is returned, so it sees the overridden
			// topics even if the caller discards the result.
			listener.invoke(newTopics);
			timber.log.Timber.Forest.d("PushCache: Override set newTopics: " + newTopics);
		} else {
			newTopics = global;
		}

		// Mask 4 is binary 100, so global and regions are the given arguments and only the e-paper
		// variants are kept from topics. Regions come from initialTopics in both branches.
		return PushTopics.copy(
			topics,
			newTopics,
			pushTopics.regions,
			null,
			4
		);
	}
}
