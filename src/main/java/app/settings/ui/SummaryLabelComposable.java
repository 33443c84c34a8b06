/*
 * Composable content for two fixed labels. The titleLambda instance has kind 0 and reads one
 * string resource; subtitleLambda has kind 1 and reads another. On a run that is not skipped, each
 * instance looks up its string through the composer and passes it to I3_2.b with default
 * arguments. Each instance returns Unit, whether it skipped or ran.
 */
package app.settings.ui;

import R.I3_2;
import app.onboarding.util.OnboardingUtils;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SummaryLabelComposable implements Function2 {
    /**
     * Shared instances wrapped by ComposableSingletons, so no new objects are created per
     * composition.
     */
    public static final SummaryLabelComposable titleLambda = new SummaryLabelComposable(0);
    public static final SummaryLabelComposable subtitleLambda = new SummaryLabelComposable(1);
    public final int kind;

    public SummaryLabelComposable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        // Kind 0 gives the title; every other kind, including subtitleLambda's 1, falls through to
        // the subtitle branch.
        switch (kind) {
            case 0:
                Composer composer = (Composer) input;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Looked up again on each run that is not skipped, so the text follows the
                    // current resources.
                    String string = OnboardingUtils.stringResource(2132017876, composer);
                    I3_2.b(string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }

                return Unit.INSTANCE;
            default:
                Composer subtitleComposer = (Composer) input;
                // Same skip rule as the title branch: changed 2 with a skipping composer skips,
                // while 0 or 3 composes.
                if ((((Number) changed).intValue() & 3) == 2 && subtitleComposer.getSkipping()) {
                    subtitleComposer.skipToGroupEnd();
                } else {
                    String str = OnboardingUtils.stringResource(2132017875, subtitleComposer);
                    I3_2.b(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, subtitleComposer, 0, 0, 131070);
                }

                return Unit.INSTANCE;
        }
    }
}
