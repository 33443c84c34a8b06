/*
 * Builds a painter, label, tint filter and modifier for a Boolean-dependent icon and passes them
 * to e_2.a, as a Function3 of the Boolean, a composer and change flags. The Boolean picks one of
 * two drawable resources. One shared instance is kept in the instance field.
 */
package app.navigation.ui;

import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.compose.foundation.layout.a_2;

import app.onboarding.util.AppUtils;
import app.onboarding.util.OnboardingUtils;
import app.ui.compose.ComposeUtils;
import app.ui.compose.UiHelpers;

import b0.o_2;

import kotlin.Unit;

import n0.l;

import sh.e_2;

import graphics.bridge.K_2;
import graphics.bridge.m_2;
import graphics.bridge.n_2;

import kotlin.jvm.functions.Function3;

import z0.b_2;

public final class IconTintContent implements Function3 {

    public static final IconTintContent instance = new IconTintContent();

    @Override
    public final Object invoke(Object checkedArg, Object composerArg, Object changedArg) {
        boolean checked = ((Boolean) checkedArg).booleanValue();
        o_2 composer = (o_2) composerArg;
        int i = ((Number) changedArg).intValue();
        // When neither bit of mask 6 is set, the flags are derived from checked. For example, with
        // changedArg 0 and composer.g(checked) false, i becomes 2, so i & 19 is 2 rather than 18
        // and the icon is built.
        if ((i & 6) == 0) {
            i = i | (composer.g(checked) ? 4 : 2);
        }
        // Nothing changed and the composer may skip: leave the group as it is
        if ((i & 19) == 18
                && composer.x()) {
            composer.L();
        } else {
            b_2 iconPainter = ComposeUtils.painterResource(checked ? 2131231080 : 2131231014, composer, 0);
            String resolvedString = OnboardingUtils.stringResource(2132017822, composer);
            long iconTint = UiHelpers.resolveThemeColor(2131100522, composer);
            int blendMode = 5;
            // On API 29 and above the platform filter comes from n_2.a.a. Older versions instead
            // get a PorterDuffColorFilter built from K_2.F and K_2.J of the same tint and mode.
            m_2 colorFilter = new m_2(iconTint, blendMode,
                    Build.VERSION.SDK_INT >= 29
                            ? n_2.a.a(iconTint, blendMode)
                            : new PorterDuffColorFilter(K_2.F(iconTint), K_2.J(blendMode)));

            e_2.a(iconPainter, resolvedString, a_2.k(l.a, AppUtils.getDimensionDp(2131166067, composer), 0.0f, 2), null, null, 0.0f, colorFilter, composer, 0, 56);
        }
        return Unit.INSTANCE;
    }
}
