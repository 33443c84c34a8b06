/*
 * Stores the arguments of one of two composable calls and replays them when invoked as a
 * Function2. The constructor used fixes ordinal, and invoke switches on it: ordinal 0 casts title
 * and icon back to String and n0.o_2 for ComposeUtils.settingRow, while ordinal 1 casts the same
 * two fields to Function0 for UiHelpers.ExpandableSection. Both branches return Unit.
 */
package app.navigation.ui;

import app.ui.compose.ComposeUtils;
import app.ui.compose.UiHelpers;

import b0.d_2;
import b0.o_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ArgsLambda implements Function2 {

    /**
     * Set to 0 or 1 by the constructor and never changed afterwards; it decides which types invoke
     * casts title and icon to.
     */
    public final int ordinal;

    public final Object title;
    public final Object icon;

    public final boolean isSwitch;
    public final boolean isChecked;

    public final int switchChecked;
    public final int flags;

    public ArgsLambda(String title, n0.o_2 icon, boolean isSwitch, boolean isChecked, int switchChecked, int flags) {
        ordinal = 0;
        this.title = title;
        this.icon = icon;
        this.isSwitch = isSwitch;
        this.isChecked = isChecked;
        this.switchChecked = switchChecked;
        this.flags = flags;
    }


    public ArgsLambda(boolean isSwitch, boolean isChecked, Function0 onDismiss, Function0 onSelect, int switchChecked, int flags) {
        ordinal = 1;
        this.isSwitch = isSwitch;
        this.isChecked = isChecked;
        // Here the Object-typed title and icon fields hold the two callbacks, and invoke passes
        // them in this order, so swapping these assignments would swap the callbacks.
        this.title = onDismiss;
        this.icon = onSelect;
        this.switchChecked = switchChecked;
        this.flags = flags;
    }


    @Override
    public Object invoke(Object composer4, Object changed) {

        // The second argument is not read; both branches pass d_2.W of the stored switchChecked
        // with its lowest bit set, plus the stored flags.
        switch (ordinal) {

            case 1:
                o_2 composer = (o_2) composer4;
                int i = d_2.W((this.switchChecked | 1));
                int flags1 = this.flags;
                Function0 function0 = (Function0) (this.title);
                Function0 function02 = (Function0) (this.icon);
                UiHelpers.ExpandableSection(isSwitch, isChecked, function0, function02, composer, i, flags1);

                return Unit.INSTANCE;

            case 0:
                final o_2 composer2 = (o_2) composer4;
                final int scaledChanged = d_2.W(this.switchChecked | 1);
                final int action = this.flags;
                ComposeUtils.settingRow((String) title, (n0.o_2) icon, isSwitch, isChecked, composer2, scaledChanged, action);

                return Unit.INSTANCE;
        }

        return null;
    }
}
