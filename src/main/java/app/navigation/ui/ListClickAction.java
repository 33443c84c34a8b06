/*
 * Makes a Function0 click action for one NavigationItem.BaseList.List. Each invoke passes the
 * captured list to the captured onSelect and returns Unit, ignoring what onSelect returns.
 */
package app.navigation.ui;

import de.dorvonor.oneplatform.features.navigation.model.NavigationItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListClickAction implements Function0 {

        public final Function1 onSelect;
        public final NavigationItem.BaseList.List list;

        public ListClickAction(Function1 onSelect, NavigationItem.BaseList.List list) {
                this.onSelect = onSelect;
                this.list = list;
        }

        @Override
        public Object invoke() {
                this.onSelect.invoke(list);
                return Unit.INSTANCE;
        }
}
