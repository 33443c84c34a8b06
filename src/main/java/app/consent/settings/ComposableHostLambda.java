/*
 * Stores two Function0 values and, when invoked, forwards them in first-then-second order with the
 * composer to one of three composables. Variant 0 calls AppUtils.footerActions, 1 calls
 * SectionLayout.layout, and any other value calls UiHelpers.DateNavigation. Each branch passes
 * bits | 1 through b0.d_2.updateChangedFlags.
 */
package app.consent.settings;

import dates.UiHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import layouts.SectionLayout;
import runtime.Composer;
import app.onboarding.util.AppUtils;
import kotlin.Unit;

final public class ComposableHostLambda implements Function2 {
    /**
     * Taken as given from the constructor, without any check.
     */
    public final int variant;
    public final Function0 first;
    public final Function0 second;
    public final int bits;

    public ComposableHostLambda(Function0 first, Function0 second, int bits, int variant) {
        this.variant = variant; this.first = first; this.second = second; this.bits = bits;
    }

    @Override
    final public Object invoke(Object composerObject, Object changedObject) {
        int intValue;
        int selected = variant;
        Composer composer = (Composer) composerObject;
        int flags = bits;
        // Every value other than 0 and 1, including negative ones, falls to the date navigation
        // branch.
        switch (selected) {
            case 0:
                intValue = ((Integer) changedObject).intValue();
                // Or-ing with 1 turns on the lowest bit, so bits 2 becomes 3.
                int changed = b0.d_2.updateChangedFlags(flags | 1);
                Function0 secondAction = second;
                Function0 firstAction = first;
                AppUtils.footerActions(firstAction, secondAction, composer, changed);
                return Unit.INSTANCE;
            case 1:
                intValue = ((Integer) changedObject).intValue();
                int layoutChanged = b0.d_2.updateChangedFlags(flags | 1);
                Function0 key = second;
                Function0 isSelected = first;
                SectionLayout.layout(isSelected, key, composer, layoutChanged);
                return Unit.INSTANCE;
            default:
                intValue = ((Integer) changedObject).intValue();
                int navigationChanged = b0.d_2.updateChangedFlags(flags | 1);
                Function0 content2 = second;
                Function0 content = first;
                UiHelpers.DateNavigation(content, content2, composer, navigationChanged);
                return Unit.INSTANCE;
        }
    }
}
