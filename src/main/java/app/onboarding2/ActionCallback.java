/*
 * Wraps a one-argument callback as a no-argument action, and variant picks what it passes.
 * Variants 0 and 1 pass null, 3 passes true, and 2 or any other value passes false. Each call
 * returns Unit and keeps no state, so one instance can be invoked any number of times.
 */
package app.onboarding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {

    public final int variant;
    public final Function1 $callback;

    public ActionCallback(int i, Function1 function1) {
        this.variant = i;
        this.$callback = function1;
    }

    @Override
    public final Object invoke() {
        // Example: variant 7 matches no case, so it falls to default and passes false.
        switch (this.variant) {
            case 0:
                this.$callback.invoke(null);
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke(null);
                return Unit.INSTANCE;
            case 2:
                Boolean active = Boolean.FALSE;
                this.$callback.invoke(active);
                return Unit.INSTANCE;
            case 3:
                Boolean active2 = Boolean.TRUE;
                this.$callback.invoke(active2);
                return Unit.INSTANCE;
            default:
                Boolean active3 = Boolean.FALSE;
                this.$callback.invoke(active3);
                return Unit.INSTANCE;
        }
    }
}
