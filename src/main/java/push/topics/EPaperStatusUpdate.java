/*
 * Replaces the e-paper part of a PushTopics value with the captured variants and an enabled flag,
 * leaving the global and region lists as they were. create stores the input on a fresh instance
 * that carries the same status and variants.
 */
package push.topics;

import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants;
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariantsWithStatus;
import de.dorvonor.oneplatform.features.push.model.PushTopics;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EPaperStatusUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * Boxed so it can be null; invokeSuspend handles that case with a fallback.
	 */
	public final Boolean status;
	public Object topics;
	public final EPaperPushVariants variants;

	public EPaperStatusUpdate(
		Boolean status,
		EPaperPushVariants variants,
		Continuation continuation
	) {
		super(2, continuation);
		this.status = status;
		this.variants = variants;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		EPaperStatusUpdate update = new EPaperStatusUpdate(this.status, this.variants, continuation);
		update.topics = obj;
		return update;
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((EPaperStatusUpdate) create((PushTopics) obj, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		PushTopics topics = (PushTopics) this.topics;

		// A missing status keeps the current enabled flag
		Boolean bool = this.status;
		// For example, a null status with a current flag of true gives true, and a status of false
		// gives false whatever the current flag is. The variants always come from the constructor.
		EPaperPushVariantsWithStatus ePaperVariants = new EPaperPushVariantsWithStatus(
			bool != null
				? bool.booleanValue()
				: topics.ePaperVariants.ePaperPushEnabled,
			this.variants
		);

		// Mask 3 is binary 011, so global and regions are kept from topics and only the e-paper
		// variants are replaced.
		return PushTopics.copy(topics, null, null, ePaperVariants, 3);
	}
}
