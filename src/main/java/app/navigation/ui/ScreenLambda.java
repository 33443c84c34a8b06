/*
 * Replays a navigation render with a stored ImmutableList, Function1 and SettingsStore when
 * invoked with a composer. The ordinal passed to the constructor picks the target. Ordinal 1 calls
 * NavigationListKt.renderNavigationList and ordinal 0 calls NavigationMenuKt.renderNavigationItems
 * with the same three values, while any other ordinal returns null.
 */
package app.navigation.ui;

import kotlinx.collections.immutable.ImmutableList;

import app.analytics2.SettingsStore;

import b0.d_2;
import b0.o_2;

import kotlin.Unit;

import navigation.NavigationListKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {

    public final int ordinal;
    public final ImmutableList item;
    public final Function1 onSelect;
    public final SettingsStore store;
    public final int changed;

    public ScreenLambda(ImmutableList item, Function1 onSelect, SettingsStore store, int changed, int ordinal) {
        this.ordinal = ordinal;
        this.item = item;
        this.onSelect = onSelect;
        this.store = store;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer4, Object changed) {

        // Both branches pass d_2.W of the stored changed with its lowest bit set, not the second
        // invoke argument, after the composer.
        switch (ordinal) {
            case 1:
                o_2 composer = (o_2) composer4;
                int i = d_2.W((this.changed | 1));
                NavigationListKt.renderNavigationList(
                        item, onSelect, store,
                        composer, i);
                return Unit.INSTANCE;
            case 0:
                final o_2 composer2 = (o_2) composer4;
                int i1 = d_2.W(this.changed | 1);
                NavigationMenuKt.renderNavigationItems(
                        item, onSelect, store, composer2, i1);

                return Unit.INSTANCE;
        }
        return null;
    }
}
