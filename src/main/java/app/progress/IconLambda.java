/*
 * Draws the art_sb_playback drawable through Eg.l.O and X.z_2.a, unless the low two bits of the
 * flags equal 2 and composer.x() returns true, in which case composer.L() runs instead.
 */
package app.progress;

import de.dorvonor.oneplatform.R;

import kotlin.Unit;

public final class IconLambda implements kotlin.jvm.functions.Function2 {
    public static final IconLambda INSTANCE = new IconLambda();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        b0.o_2 composer = (b0.o_2) composerArg;
        int intValue = ((Number) changedArg).intValue();
        if ((intValue & 3) != 2 || !composer.x()) {
            X.z_2.a(Eg.l.O(R.drawable.art_sb_playback, composer, 0), null, 0L, composer, 48);
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }
}
