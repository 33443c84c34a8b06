/*
 * Turns a Function1 and one NavigationItem.FooterEntry into a Function0. Calling invoke forwards
 * that same footer entry to onSelect each time and returns Unit, discarding any result of
 * onSelect.
 */
package app.navigation.ui;

import de.dorvonor.oneplatform.features.navigation.model.NavigationItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FooterEntryClickAction implements Function0 {

    public final Function1 onSelect;
    public final NavigationItem.FooterEntry footerEntry;

    public FooterEntryClickAction(Function1 onSelect, NavigationItem.FooterEntry footerEntry) {
        this.onSelect = onSelect;
        this.footerEntry = footerEntry;
    }

    @Override
    public Object invoke() {

        this.onSelect.invoke(footerEntry);
        return Unit.INSTANCE;
    }
}
