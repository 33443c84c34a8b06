/*
 * Saves every argument of ComposeUtils.editionPicker so the picker can be called again from just a
 * composer and an int. Invoke casts the first argument to b0.o_2 and sets bit 0 of the stored
 * changed flags. It passes that value through b0.d_2.W, then calls editionPicker with the saved
 * edition, list, callback, state, color and modifier.
 */
package app.digital.onboarding;

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition;
import app.ui.compose.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EditionSelectionContent implements Function2 {
    public final SelectableEdition edition;
    public final kotlinx.collections.immutable.ImmutableList editions;
    public final Function1 onSelect;
    public final R.p0_2 selectionState;
    public final long color;
    public final n0.o_2 modifier;
    public final int changed;

    public EditionSelectionContent(SelectableEdition selectableEdition, kotlinx.collections.immutable.ImmutableList editions, Function1 onSelect, R.p0_2 selectionState, long color, n0.o_2 modifier, int changed) {
        this.edition = selectableEdition;
        this.editions = editions;
        this.onSelect = onSelect;
        this.selectionState = selectionState;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b0.o_2 composer = (b0.o_2) obj;
        ((Integer) obj2).getClass();
        int updatedChanged = b0.d_2.W(this.changed | 1);
        ComposeUtils.editionPicker(this.edition, this.editions, this.onSelect, this.selectionState, this.color, this.modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
