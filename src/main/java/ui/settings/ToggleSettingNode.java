package ui.settings;

import A.s_2;
import A0.L_2;
import T0.g_2;
import T0.j_2;
import T0.r_2;
import T0.t;
import T0.u_2;
import androidx.compose.ui.state.ToggleableState;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import z.y_2;

public final class ToggleSettingNode extends y_2 {
    public final L_2 listener;
    public boolean checked;
    public Function1 onChange;

    public ToggleSettingNode(boolean isSelected, D.j_2 interactionSource,
                             boolean enabled, g_2 modifier, Function1 onChange) {
        // The click handler captures onChange and the initial isSelected. Later changes to the
        // checked or onChange fields do not reach it.
        super(interactionSource, null, enabled, null, modifier, new s_2(1, onChange, isSelected));
        this.checked = isSelected;
        this.onChange = onChange;
        this.listener = new L_2(11, this);
    }

    @Override
    public final void J0(j_2 semanticsPropertyReceiver) {
        final u_2 semanticsPropertyKey = r_2.B;
        final KProperty propertyKey = t.a[22];
        // Maps checked to On or Off only. This node never reports Indeterminate.
        final ToggleableState value = checked ? ToggleableState.On : ToggleableState.Off;
        semanticsPropertyKey.a(semanticsPropertyReceiver, value);
    }
}
