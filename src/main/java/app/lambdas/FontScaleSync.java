/*
 * Suspend lambda that applies a font scale value to the owning ArticleWebController's webView.
 * create stores the incoming value on a new instance. invoke runs that instance's body immediately
 * and returns Unit, and invokeSuspend passes the stored Float to setFontSizeScaling.
 */
package app.lambdas;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FontScaleSync extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ArticleWebController owner;

	public FontScaleSync(ArticleWebController owner, Continuation completion) {
		super(2, completion);
		this.owner = owner;
	}

	@Override
	public Continuation create(Object value, Continuation completion) {
		FontScaleSync invoke = new FontScaleSync(owner, completion);
		invoke.value = value;
		return invoke;
	}

	@Override
	public Object invoke(Object value, Object completion) {
		// The value must be a Float; anything else fails this cast before the web view is touched.
		FontScaleSync create = (FontScaleSync)create((Float)value, (Continuation<?>)completion);
		create.invokeSuspend(Unit.INSTANCE);
		return Unit.INSTANCE;
	}

	@Override
	public Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		Float fontSizeScaling = (Float)value;
		owner.webView.setFontSizeScaling(fontSizeScaling);
		return Unit.INSTANCE;
	}

	/**
	 * Set only in create, then read once by invokeSuspend.
	 */
	public Object value;
}
