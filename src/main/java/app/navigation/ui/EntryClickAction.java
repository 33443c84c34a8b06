/*
 * Adapts a Function1 into a Function0 click action for one NavigationItem.Entry. Each invoke
 * passes that same stored entry to onSelect and returns Unit, whatever onSelect returns.
 */
package app.navigation.ui;

import de.dorvonor.oneplatform.features.navigation.model.NavigationItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EntryClickAction implements Function0 {

    public final Function1 onSelect;
    public final NavigationItem.Entry entry;

    public EntryClickAction(Function1 onSelect, NavigationItem.Entry entry) {
        this.onSelect = onSelect;
        this.entry = entry;
    }

    @Override
    public Object invoke() {

        this.onSelect.invoke(entry);
        return Unit.INSTANCE;
    }
}
