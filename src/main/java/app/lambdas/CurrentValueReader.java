/*
 * A two-argument suspend lambda bound to an ArticleWebController that ignores its input and
 * returns the controller's sectionState. invoke builds a fresh instance through create and runs
 * its body at once, so each call reads the field as it stands at that moment.
 */
package app.lambdas;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CurrentValueReader extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ArticleWebController owner;

	public CurrentValueReader(ArticleWebController owner, Continuation completion) {
		super(2, completion);
		this.owner = owner;
	}

	@Override
	public Continuation<Unit> create(Object state, Continuation<?> completion) {
		return new CurrentValueReader(owner, completion);
	}

	@Override
	public Object invoke(Object state, Object completion) {
		// The first argument is cast to WebViewUpdate and then dropped; an argument of any other
		// type fails here with ClassCastException.
		CurrentValueReader create = (CurrentValueReader) create((WebViewUpdate) state, (Continuation<?>) completion);
		return create.invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		return owner.sectionState;
	}
}
