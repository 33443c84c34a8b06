/*
 * Binds one NavigationItem.Button to a Function1 so the pair can serve as a no-argument Function0
 * click action; invoke hands the stored button to onSelect and returns Unit.
 */
package app.navigation.ui;

import de.dorvonor.oneplatform.features.navigation.model.NavigationItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ButtonClickAction implements Function0 {

        public final Function1 onSelect;
        public final NavigationItem.Button button;

        public ButtonClickAction(Function1 onSelect, NavigationItem.Button button) {
                this.onSelect = onSelect;
                this.button = button;
        }

        @Override
        public Object invoke() {
                this.onSelect.invoke(button);
                return Unit.INSTANCE;
        }
}
