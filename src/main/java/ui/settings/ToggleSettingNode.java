/*
 * Clickable node for a toggle setting. It keeps the checked value and the change callback, and
 * reports On or Off toggleable semantics from checked. The click action given to the parent is an
 * s_2 built from onChange and the initial isSelected.
 */
package ui.settings;

import A.s_2;
import A0.L_2;
import androidx.compose.foundation.ClickableNode;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.state.ToggleableState;
import kotlin.jvm.functions.Function1;

public final class ToggleSettingNode extends ClickableNode {
    public final L_2 listener;
    public boolean checked;
    public Function1 onChange;

    public ToggleSettingNode(boolean isSelected, MutableInteractionSource interactionSource,
                             boolean enabled, Role modifier, Function1 onChange) {
        // Passes null for the indication and the label, so the node uses none of either.
        super(interactionSource, null, enabled, null, modifier, new s_2(1, onChange, isSelected));
        this.checked = isSelected;
        this.onChange = onChange;
        // Built with this node as its argument.
        this.listener = new L_2(11, this);
    }

    @Override
    public final void applyAdditionalSemantics(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        final SemanticsPropertyKey semanticsPropertyKey = SemanticsProperties.INSTANCE.getToggleableState();
        // Only On or Off is ever reported; Indeterminate is never set.
        final ToggleableState value = checked ? ToggleableState.On : ToggleableState.Off;
        SemanticsPropertiesKt.setToggleableState(semanticsPropertyReceiver, value);
    }
}
