/*
 * A stateless composable lambda with a single shared instance, which AppearanceStyles wraps. It
 * resolves one string resource and passes it to I3_2.b.
 */
package app.appearance;

import R.I3_2;

import app.onboarding.util.OnboardingUtils;

import b0.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class AppearanceTitle implements Function2 {
    public static final AppearanceTitle INSTANCE = new AppearanceTitle();

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Unless the low two bits of the changed flag are 2 and composer.x() is true, the resolved
        // string goes to I3_2.b with every other argument left at zero, null or false.
        if ((((Number) changedObj).intValue() & 3) != 2 || !composer.x()) {
            I3_2.b(OnboardingUtils.stringResource(2132017873, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }
}
