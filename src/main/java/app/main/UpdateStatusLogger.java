/*
 * Logs each install state at info level through Timber, as a two-argument suspend lambda. create
 * puts the state into a new instance's updateInfo field, and invoke runs that instance's body at
 * once and returns Unit. The arity goes to the superclass, and create always passes 2.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import timber.log.Timber;
import kotlin.ResultKt;

import com.google.android.play.core.install.InstallState;

public final class UpdateStatusLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    public UpdateStatusLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        UpdateStatusLogger logger = new UpdateStatusLogger(2, completion);
        logger.updateInfo = value;
        return logger;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        UpdateStatusLogger logger = (UpdateStatusLogger) create((InstallState) value,
            (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        logger.invokeSuspend(unit);
        return unit;
    }

    /**
     * Set only by create. invokeSuspend casts it to InstallState and logs it through string
     * concatenation, which calls its toString.
     */
    public Object updateInfo;

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons state =
            CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failure result. From invoke it is always Unit.
        ResultKt.throwOnFailure(value);
        InstallState info = (InstallState) this.updateInfo;
        Timber.i("App update status: " + info);
        return Unit.INSTANCE;
    }
}
