/*
 * Wraps another Function0 and runs it when invoked, with kind selecting the branch. Kinds 25 and
 * 26 hand the wrapped action to two consent-library helpers and return whatever those helpers
 * return. Every other value, including values outside 0 to 28, calls the action directly and
 * returns Unit.INSTANCE.
 */
package app.consent.settings;

import com.sourcepoint.cmplibrary.core.web.SpTimerImpl$executeDelay$1;
import com.sourcepoint.cmplibrary.data.ServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class InvokeAction implements Function0 {
    /**
     * Only 25 and 26 change behaviour; all other values run content directly.
     */
    public final int kind;
    /**
     * The wrapped callback, invoked on each call. A null here fails only when invoke runs, not at
     * construction.
     */
    public final Function0 content;

    public InvokeAction(int kind, Function0 content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object action = this.content;
        switch (kind) {
            case 0:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 1:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 2:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 3:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 4:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 5:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 6:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 7:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 8:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 9:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 10:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 11:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 12:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 13:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 14:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 15:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 16:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 17:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 18:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 19:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 20:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 21:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 22:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 23:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 24:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 25:
                // Returns the helper's result instead of Unit, so callers using kind 25 must not
                // assume a Unit result.
                return SpTimerImpl$executeDelay$1.a((Function0) action);
            case 26:
                // Likewise returns ServiceImpl.b's result for kind 26 instead of Unit.
                return ServiceImpl.b((Function0) action);
            case 27:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            case 28:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
            default:
                ((Function0) action).invoke();
                return Unit.INSTANCE;
        }
    }
}
