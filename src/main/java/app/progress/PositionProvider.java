package app.progress;

import b0.a0_2;

public final class PositionProvider implements kotlin.jvm.functions.Function0 {
    public final boolean reverse;
    public final float position;
    public final a0_2 state;

    public PositionProvider(boolean reverse, float position, a0_2 state) {
        this.reverse = reverse;
        this.position = position;
        this.state = state;
    }

    @Override
    public Object invoke() {
        boolean reverse = this.reverse;
        float position = this.position;
        // Without reverse the result is position minus state.g(); with reverse, position is
        // returned as is. Example: 100 and 30 give 70.
        return !reverse ? position - this.state.g() : position;
    }
}
