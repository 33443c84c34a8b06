/*
 * Draws preview content for the settings screens, using three shared instances that differ only in
 * mode. invoke takes a composer and an Integer of change flags, and it may skip drawing. Otherwise
 * mode 0 shows ViewModelScreen with no view model. Mode 1 shows lambdaA, which wraps mode 0,
 * inside PreviewTheme. Mode 2 shows a string resource as text.
 */
package ui.settings2;

import R.I3_2;

import app.compose.layout.PreviewTheme;

import app.onboarding.util.OnboardingUtils;

public final class PreviewContent implements kotlin.jvm.functions.Function2 {
    public static final PreviewContent fullPreview = new PreviewContent(2);
    public static final PreviewContent preview = new PreviewContent(0);
    public static final PreviewContent themedPreview = new PreviewContent(1);
    /**
     * Any value other than 0 or 1 takes the mode 2 branch.
     */
    public final int mode;

    public PreviewContent(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object integer) {
        switch (mode) {
            case 0: {
                b0.o_2 composer = (b0.o_2) obj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) integer).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    OnboardingUtils.ViewModelScreen(null, composer, 0);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                b0.o_2 composer = (b0.o_2) obj;
                // Same test as mode 0: flags of 6 give 6 & 3 = 2 and may skip, while flags of 7
                // give 3 and always draw.
                if ((((Number) integer).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    PreviewTheme.showPreview(ComposeLambdas.lambdaA, composer, 6);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                b0.o_2 composer = (b0.o_2) obj;
                if ((((Number) integer).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    I3_2.b(OnboardingUtils.stringResource(2132017878, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
