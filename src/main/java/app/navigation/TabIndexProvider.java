/*
 * Returns pagerState.j() boxed as an Integer on each call, and every kind gives the same result.
 */
package app.navigation;

import kotlin.jvm.functions.Function0;

public final class TabIndexProvider implements Function0 {
    public final int kind;
    /**
     * The pager object itself is kept rather than a number, so each call reflects its state at the
     * moment of the call.
     */
    public final I.e_2 pagerState;

    public TabIndexProvider(I.e_2 pagerState, int i) {
        this.kind = i;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.pagerState.j());
            default:
                return Integer.valueOf(this.pagerState.j());
        }
    }
}
