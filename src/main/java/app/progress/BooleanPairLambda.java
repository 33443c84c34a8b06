/*
 * Turns two Boolean arguments, a composer and an int of flags into a ProgressBar call that gets
 * null, zero or 0L for every remaining parameter.
 */
package app.progress;

import kotlin.Unit;
import app.ui.podcast.PodcastUiHelpers;

public final class BooleanPairLambda implements kotlin.jvm.functions.Function4 {
    public static final BooleanPairLambda INSTANCE = new BooleanPairLambda();

    @Override
    public Object invoke(Object firstArg, Object secondArg, Object composerArg, Object changedArg) {
        boolean first = ((Boolean) firstArg).booleanValue();
        boolean second = ((Boolean) secondArg).booleanValue();
        b0.o_2 composer = (b0.o_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int i = changed;
        if ((changed & 6) == 0) {
            i |= composer.g(first) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            i |= composer.g(second) ? 32 : 16;
        }
        // Example: changed 128 with both g calls false gives 146, so composer.x() decides between
        // composer.L() and drawing; with changed 0 it always draws.
        if ((i & 147) != 146 || !composer.x()) {
            PodcastUiHelpers.ProgressBar(first, second, null, 0.0f, 0.0f, 0.0f, 0L, null, composer, i & 126, 252);
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }
}
