/*
 * Continuation for a suspending MappingFlowCollector.emit call. On resume it saves the result and
 * calls emit again with null and itself.
 */
package push.topics;

import app.main.MappingFlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchTopicsContinuation extends ContinuationImpl {
	public Object result;
	public int labelFlags;
	public final MappingFlowCollector repository;

	public FetchTopicsContinuation(MappingFlowCollector repository, Continuation completion) {
		super(completion);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the top bit and keeps the other bits, so a labelFlags of 1 becomes 0x80000001.
		this.labelFlags |= Integer.MIN_VALUE;
		return this.repository.emit(null, this);
	}
}
