/*
 * Pairs a Function1 with one NavigationItem.BaseList.FooterList so the pair can serve as a
 * parameterless Function0 click action.
 */
package app.navigation.ui;

import de.dorvonor.oneplatform.features.navigation.model.NavigationItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FooterListClickAction implements Function0 {

        public final Function1 onSelect;
        public final NavigationItem.BaseList.FooterList footerList;

        public FooterListClickAction(Function1 onSelect, NavigationItem.BaseList.FooterList footerList) {
                this.onSelect = onSelect;
                this.footerList = footerList;
        }

        @Override
        public Object invoke() {
                // Passes the stored footer list rather than a fresh value, so repeated calls
                // report the same object. The result of onSelect is dropped and Unit is returned.
                this.onSelect.invoke(this.footerList);
                return Unit.INSTANCE;
        }
}
