/*
 * Holds the arguments of one edition composable so it can be called again with only a composer and
 * an int. Each invoke ignores that int, sets bit 0 on the stored changed flags, passes the result
 * through b0.d_2.W, and re-calls the target with the saved values. The saved fields must therefore
 * match the target's parameters in type and order.
 */
package app.digital.onboarding;

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition;
import app.epaper.ui.EpaperUtils;
import app.ui.compose.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restartable body shared by three composables. Kind 0 is the edition list, kind 1 the page grid,
 * and any other kind a single edition card. The value holds an kotlinx.collections.immutable.ImmutableList for kinds 0 and 1 and a
 * SelectableEdition otherwise.
 */
public final class EditionContent implements Function2 {
    public final int kind;
    public final Object value;
    public final Function1 onSelect;
    public final R.p0_2 selectionState;
    public final long color;
    public final int changed;

    /**
     * Callers pass kind 0 or 1 here, because value is cast to ImmutableList only for those kinds.
     */
    public EditionContent(kotlinx.collections.immutable.ImmutableList editions, Function1 onSelect, R.p0_2 selectionState, long color, int changed, int kind) {
        this.kind = kind;
        this.value = editions;
        this.onSelect = onSelect;
        this.selectionState = selectionState;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) obj2).intValue();
                // Example: stored changed 6 becomes 7 before it is passed to W.
                int updatedChanged = b0.d_2.W(this.changed | 1);
                ComposeUtils.editionList((kotlinx.collections.immutable.ImmutableList) this.value, this.onSelect, this.selectionState, this.color, composer, updatedChanged);
                return Unit.INSTANCE;
            case 1:
                b0.o_2 composer2 = (b0.o_2) obj;
                ((Integer) obj2).intValue();
                int updatedChanged2 = b0.d_2.W(this.changed | 1);
                EpaperUtils.PageGrid((kotlinx.collections.immutable.ImmutableList) this.value, this.onSelect, this.selectionState, this.color, composer2, updatedChanged2);
                return Unit.INSTANCE;
            default:
                b0.o_2 composer3 = (b0.o_2) obj;
                ((Integer) obj2).intValue();
                int updatedChanged3 = b0.d_2.W(this.changed | 1);
                // editionCard takes selectionState and color before onSelect, unlike the two list
                // composables above.
                ComposeUtils.editionCard((SelectableEdition) this.value, this.selectionState, this.color, this.onSelect, composer3, updatedChanged3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 2, so value always holds a SelectableEdition when the card branch runs.
     */
    public EditionContent(SelectableEdition selectableEdition, R.p0_2 selectionState, long color, Function1 function1, int changed) {
        this.kind = 2;
        this.value = selectableEdition;
        this.selectionState = selectionState;
        this.color = color;
        this.onSelect = function1;
        this.changed = changed;
    }
}
