package app.melvatra;

import R.X0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A stateless composable body, shared as one INSTANCE, that draws the filter icon from a drawable
 * resource with the content description Filter.
 */
public final class FilterIconComposable implements Function2 {
    public static final FilterIconComposable INSTANCE = new FilterIconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Draws unless the low two bits of the changed value equal 2 and the composer may skip; a
        // value of 2 with skipping on skips the group, while 3 draws.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            X0_2.b(PainterResources_androidKt.painterResource(2131231087, composer, 0), "Filter", null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
