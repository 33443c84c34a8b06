/*
 * Suspend lambda that hands each user id to Batch. invoke builds a copy holding the id through
 * create and runs that copy's invokeSuspend directly, which logs the id at debug level and calls
 * Batch.Profile.identify.
 */
package app.push;

import com.batch.android.Batch;

import kotlin.ResultKt;
import kotlin.Unit;
import timber.log.Timber;

public final class SetUserIdAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object userId;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        SetUserIdAction setAction = new SetUserIdAction(2, completion);
        setAction.userId = obj;
        return setAction;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The value is cast to String, so a non-String element fails here with ClassCastException.
        SetUserIdAction setAction = (SetUserIdAction) create((String) obj, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so its result is dropped and Unit is returned.
        setAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String userId = (String) this.userId;
        Timber.Forest.d("Batch set userId: " + userId);
        Batch.Profile.identify(userId);
        return Unit.INSTANCE;
    }

    public SetUserIdAction(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
