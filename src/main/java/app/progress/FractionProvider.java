/*
 * Returns the state's long value as a Float share of total, or 0 when total is 0 so no division by
 * zero happens; 30000 of 120000 gives 0.25.
 */
package app.progress;

import androidx.compose.runtime.State;

public final class FractionProvider implements kotlin.jvm.functions.Function0 {
    public final long total;
    public final State valueState;

    public FractionProvider(long total, State valueState) {
        this.total = total;
        this.valueState = valueState;
    }

    @Override
    public Object invoke() {
        long total = this.total;
        return Float.valueOf(total != 0 ? (float) ((Number) this.valueState.getValue()).longValue() / total : 0.0f);
    }
}
