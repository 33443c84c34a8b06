package app.push;

import com.batch.android.Batch;

import app.util.UiHelper;
import app.lazy.z_2;
import logging.AppLog;

public final class SetUserIdAction extends mf.i_2 implements uf.e_2 {
    public Object userId;

    @Override
    public final kf.c_2 create(Object obj, kf.c_2 completion) {
        SetUserIdAction setAction = new SetUserIdAction(2, completion);
        setAction.userId = obj;
        return setAction;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The value is cast to String, so any other type throws ClassCastException before Batch is
        // called.
        SetUserIdAction setAction = (SetUserIdAction) create((String) obj, (kf.c_2) continuation);
        z_2 unit = z_2.a;
        // The invokeSuspend result is ignored and unit is returned, so this action never reports
        // suspension.
        setAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        lf.a_2 suspended = lf.a_2.COROUTINE_SUSPENDED;
        UiHelper.throwIfFailed(obj);
        String userId = (String) this.userId;
        AppLog.logger.debug(qh.a_2.g("Batch set userId: ", userId));
        Batch.Profile.identify(userId);
        return z_2.a;
    }

    public SetUserIdAction(int arity, kf.c_2 completion) {
        super(arity, completion);
    }
}
