package app.dispatch;

import kotlin.jvm.functions.Function1;

/**
 * An R8-merged one-argument lambda: the kind picks the body, captured is the value it closed
 * over. Only the kind that the built code uses is here: 23, the reducer that
 * app.digital.onboarding.StateChangeCollector hands to DtaViewModel.reduceState, which makes the
 * captured DtaState the screen's state (the current state it is given is not read). The other
 * kinds (24, the purchase sheet's callback in PurchaseContent.java) wait for their callers.
 */
public final class SwitchLambda implements Function1 {
    public final int kind;
    public final Object captured;

    public SwitchLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object current) {
        switch (this.kind) {
            case 23:
                return this.captured;
            default:
                throw new IllegalArgumentException("SwitchLambda: no caller in the build uses kind " + this.kind);
        }
    }
}
