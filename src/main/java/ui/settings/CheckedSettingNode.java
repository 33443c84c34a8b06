/*
 * Clickable node that also reports its checked field as the accessibility selected state whenever
 * semantics are applied.
 */
package ui.settings;

import androidx.compose.foundation.ClickableNode;
import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.jvm.functions.Function0;

public final class CheckedSettingNode extends ClickableNode {
    /**
     * Mutable and false by default; it is read each time applyAdditionalSemantics runs.
     */
    public boolean checked;

    public CheckedSettingNode(MutableInteractionSource interactionSource, IndicationNodeFactory state, boolean enabled,
                              String title, Role modifier, Function0 onClick) {
        super(interactionSource, state, enabled, title, modifier, onClick);
    }

    @Override
    public final void applyAdditionalSemantics(SemanticsPropertyReceiver collectionInfo) {
        final SemanticsPropertyKey semanticsPropertyKey = SemanticsProperties.INSTANCE.getSelected();
        final boolean key = checked;
        // For example, checked true makes the node report selected true, and false reports not
        // selected.
        SemanticsPropertiesKt.setSelected(collectionInfo, key);
    }
}
