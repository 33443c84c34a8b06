/*
 * Holds the arguments of one of two composable calls and replays them when invoked with a
 * composer. The first constructor (ordinal 0) keeps a NavigationGroup and a Function1 for
 * NavigationMenuKt.renderEntry. The second (ordinal 1) keeps three Function0 callbacks for
 * UiHelper.renderToggleRow and reuses the item and onSelect fields to hold two of them.
 */
package app.navigation.ui;

import app.util.UiHelper;

import b0.d_2;
import b0.o_2;

import de.dorvonor.oneplatform.features.navigation.model.NavigationGroup;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationListLambda implements Function2 {

    public final int ordinal;
    public final Object item;
    public final boolean selected;
    public final boolean expanded;
    /**
     * Typed as kotlin.Function because it holds a Function1 for ordinal 0 but the onConfirm
     * Function0 for ordinal 1.
     */
    public final Function onSelect;
    public final Function0 onClick;
    public final int changed;

    public NavigationListLambda(NavigationGroup item, boolean selected, boolean expanded, Function1 onSelect, Function0 onClick, int changed) {
        this.ordinal = 0;
        this.item = item;
        this.selected = selected;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.changed = changed;
    }


    public NavigationListLambda(boolean selected, boolean expanded, Function0 onClick, Function0 onDismiss, Function0 onConfirm, int changed) {
        this.ordinal = 1;
        this.selected = selected;
        this.expanded = expanded;
        this.onClick = onClick;
        // onDismiss goes into item and onConfirm into onSelect. renderToggleRow then receives
        // onClick, item and onSelect in that order, so this pairing fixes the callback order.
        this.item = onDismiss;
        this.onSelect = onConfirm;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer2, Object changed) {

        switch (ordinal) {

            case 0:
                final o_2 composer = (o_2) composer2;
                int changed3 = d_2.W(this.changed | 1);
                final Function1 onSelect = (Function1) this.onSelect;
                NavigationGroup group = (NavigationGroup) (this.item);
                NavigationMenuKt.renderEntry(
                        group, selected, expanded, onSelect, onClick,
                        composer, changed3);
                return Unit.INSTANCE;

            case 1:
                o_2 composer3 = (o_2) composer2;
                // The lowest bit is ORed into the stored changed before d_2.W; the second invoke
                // argument is not read.
                int i = d_2.W((this.changed | 1));
                Function0 function0 = (Function0) (this.item);
                Function0 function02 = (Function0) (this.onSelect);
                UiHelper.renderToggleRow(
                        selected, expanded, onClick,
                        function0, function02, composer3,
                        i);
                return Unit.INSTANCE;

        }
        return null;
    }
}
