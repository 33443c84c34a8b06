/*
 * Holds the arguments for one of two composable calls and, when invoked with a Composer, forwards
 * them. The first constructor sets variant 0, which calls AppUtils.contactFooter with a
 * SubscriptionState, two flags, a BuildInfo and three Function0 actions. The second constructor
 * sets variant 1, which calls ComposeHelpers.settingRow with a checked flag, two handlers, a
 * String, two Integers and a dim flag. The Object fields are shared by both variants, so each
 * branch casts them back to the types its own constructor stored. Both branches return Unit.
 */
package app.consent.settings;

import app.buildinfo.BuildInfo;
import components.ComposeHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import app.onboarding.util.AppUtils;
import kotlin.Unit;

final public class ComposableActionLambda implements Function2 {
    /**
     * Decided only by which constructor ran, and invoke sends any value other than 0 to the
     * setting row.
     */
    public final int variant;
    /**
     * Holds a SubscriptionState in variant 0 and a String in variant 1.
     */
    public final Object owner;
    public final boolean flag;
    /**
     * In variant 1 this holds the textDim argument, not an enabled state.
     */
    public final boolean enabled;
    /**
     * Holds a BuildInfo in variant 0 and an Integer in variant 1. The extra field below follows
     * the same split, holding a Function0 and an Integer.
     */
    public final Object label;
    public final Function0 left;
    public final Function0 right;
    public final Object extra;
    public final int bits;

    public ComposableActionLambda(final SubscriptionState state, final boolean flag, final boolean enabled, final BuildInfo buildInfo, final Function0 leftAction, final Function0 rightAction, final Function0 extraAction, final int bits) {
        this.variant = 0;

        this.owner = state;
        this.flag = flag;
        this.enabled = enabled;
        this.label = buildInfo;
        this.left = leftAction;
        this.right = rightAction;
        this.extra = extraAction;
        this.bits = bits;
    }

    /**
     * The parameter enabled is stored in flag and textDim is stored in enabled. Invoke reads the
     * two fields back in this same crossed order, so a change here must change the default branch
     * too.
     */
    public ComposableActionLambda(boolean enabled, Function0 toggleHandler, Function0 handler, String owner,
                                   Integer label, Integer extra, boolean textDim, int bits) {
        variant = 1;
        flag = enabled; left = toggleHandler; right = handler; this.owner = owner;
        this.label = label; this.extra = extra; this.enabled = textDim; this.bits = bits;
    }

    @Override
    final public Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Or-ing with 1 forces the lowest bit on, so bits 6 becomes 7 before it is passed
                // to b0.d_2.updateChangedFlags.
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                final BuildInfo buildInfo = (BuildInfo) label;
                final Function0 rightAction = right;
                final Function0 leftAction = left;
                final SubscriptionState margin = (SubscriptionState) owner;

                // The third Function0 is cast straight from extra at the call, after the two
                // actions taken from left and right.
                AppUtils.contactFooter(margin, flag, enabled, buildInfo, leftAction, rightAction, (Function0) extra, composer, changed);

                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                final int updateChangedFlags = b0.d_2.updateChangedFlags(bits | 1);
                boolean checked = flag;
                final Function0 onToggle = left;
                final Function0 onClick = right;
                String boxWidth = (String) owner;
                final Integer num = (Integer) label;
                final Integer num2 = (Integer) extra;
                boolean dim = enabled;
                final boolean dimmed = dim;
                ComposeHelpers.settingRow(checked, onToggle, onClick, boxWidth, num, num2, dimmed, composer, updateChangedFlags);

                return Unit.INSTANCE;
            }
        }
    };
}
