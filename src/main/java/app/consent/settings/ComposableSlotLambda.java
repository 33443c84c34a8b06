/*
 * Stores a Modifier and a Function0 and, when invoked, passes them with the composer to
 * AppUtils.footerSection for variant 0 or to AppUtils.errorView for any other value. Both branches
 * build the changed mask from bits | 1 through b0.d_2.updateChangedFlags.
 */
package app.consent.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import app.onboarding.util.AppUtils;
import kotlin.Unit;
import ui.Modifier;

final public class ComposableSlotLambda implements Function2 {
    /**
     * Only 0 selects the footer, and any other value, such as 1, shows the error view.
     */
    public final int variant;
    public final Modifier owner;
    public final Function0 content;
    public final int bits;

    public ComposableSlotLambda(Modifier owner, Function0 content, int bits, int variant) {
        this.variant = variant; this.owner = owner; this.content = content; this.bits = bits;
    }

    @Override
    final public Object invoke(Object composerObject, Object changedObject) {
        int changed;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                // The incoming value is read and then overwritten on the next line, so only bits
                // decides the mask that is passed on.
                changed = ((Integer) changedObject).intValue();
                // Or-ing with 1 sets the low bit, so bits 4 becomes 5.
                changed = b0.d_2.updateChangedFlags(bits | 1);
                AppUtils.footerSection(owner, content, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer errorComposer = (Composer) composerObject;
                changed = ((Integer) changedObject).intValue();
                changed = b0.d_2.updateChangedFlags(bits | 1);
                AppUtils.errorView(owner, content, errorComposer, changed);
                return Unit.INSTANCE;
        }
    };
}
