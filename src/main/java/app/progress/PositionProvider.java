package app.progress;

import androidx.compose.runtime.MutableFloatState;

public final class PositionProvider implements kotlin.jvm.functions.Function0 {
    public final boolean reverse;
    public final float position;
    public final MutableFloatState state;

    public PositionProvider(boolean reverse, float position, MutableFloatState state) {
        this.reverse = reverse;
        this.position = position;
        this.state = state;
    }

    @Override
    public Object invoke() {
        boolean reverse = this.reverse;
        float position = this.position;
        // Without reverse the result is position minus state.getFloatValue(); with reverse, position is
        // returned as is. Example: 100 and 30 give 70.
        return !reverse ? position - this.state.getFloatValue() : position;
    }
}
