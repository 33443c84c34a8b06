package app.navigation3;

import Eg.d_2;

import R.X0_2;

import b0.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n0.l;

import s7.UiHelpers;

/**
 * Draws either a loading spinner or one of two icons. Both start from the same size value.
 */
public final class ProgressIndicatorComposable implements Function2 {

    public final boolean isLoading;

    public final float size;

    public final boolean useFirstIcon;

    public ProgressIndicatorComposable(boolean isLoading, float size, boolean useFirstIcon) {
        this.isLoading = isLoading;
        this.size = size;
        this.useFirstIcon = useFirstIcon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        // Only the value 2 in the low two bits, together with composer.x(), skips drawing.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            l companion = l.a;
            boolean loading = this.isLoading;
            float size = this.size;
            if (loading) {
                composer.R(-37988628);
                // The spinner path passes 8 to the outer layout call, while the icon path passes
                // 4.
                UiHelpers.LoadingSpinner(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.i(companion, size), 8),
                        composer, 6);
                composer.p(false);
            } else {
                composer.R(-37887723);
                // useFirstIcon true selects the first of the two drawable ids; false selects the
                // second.
                z0.b_2 painter = Eg.l.O(this.useFirstIcon ? 2131231092 : 2131231095, composer, 0);
                long color = d_2.C(2131100529, composer);
                X0_2.b(painter, null,
                        androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.i(companion, size), 4), color,
                        composer, 432, 0);
                composer.p(false);
            }
        }
        return Unit.INSTANCE;
    }
}
