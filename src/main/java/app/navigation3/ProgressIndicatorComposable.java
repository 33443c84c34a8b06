/*
 * Draws either a loading spinner or a static icon, chosen by isLoading, at the given size. The
 * icon is one of two drawable resources, picked by useFirstIcon, tinted with a color resource.
 * Each branch sits in its own keyed replace group, so switching between loading and loaded swaps
 * the drawn subtree.
 */
package app.navigation3;


import R.X0_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import s7.UiHelpers;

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
        Composer composer = (Composer) obj;
        // Only the value 2 in the low two bits, together with composer.getSkipping(), skips drawing.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            boolean loading = this.isLoading;
            float size = this.size;
            // Loading wins: useFirstIcon has no effect while isLoading is true.
            if (loading) {
                composer.startReplaceGroup(-37988628);
                UiHelpers.LoadingSpinner(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.i(companion, size), 8),
                        composer, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-37887723);
                // true picks the first drawable id and false the second; painterResource loads it
                // through the composer for the current configuration.
                androidx.compose.ui.graphics.painter.Painter painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(this.useFirstIcon ? 2131231092 : 2131231095, composer, 0);
                long color = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100529, composer, 0);
                X0_2.b(painter, null,
                        androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.i(companion, size), 4), color,
                        composer, 432, 0);
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
