/*
 * Resets the e-paper variants of a PushTopics value to a default EPaperPushVariants while keeping
 * its enabled flag, global list and regions. The returned copy uses mask 3, binary 011, so only
 * the third copy argument is replaced. create hands the input to a new instance, whose
 * invokeSuspend returns the copy without suspending.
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

public final class EPaperTopicsUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object topics;

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// The 2 is the lambda's arity: the topics value plus the continuation.
		EPaperTopicsUpdate update = new EPaperTopicsUpdate(2, continuation);
		update.topics = obj;
		return update;
	}

	@Override
	public final Object invoke(Object obj, Object completion) {
		return ((EPaperTopicsUpdate) create((PushTopics) obj, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		PushTopics topics = (PushTopics) this.topics;

		// Keep the enabled flag, reset the variants
		return PushTopics.copy(
			topics,
			null,
			null,
			new EPaperPushVariantsWithStatus(
				topics.ePaperVariants.ePaperPushEnabled,
				new EPaperPushVariants()
			),
			3
		);
	}

    public EPaperTopicsUpdate(int i, Continuation continuation) {
        super(i, continuation);
    }
}
