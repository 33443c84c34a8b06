package ui.settings;

import T0.g_2;
import T0.j_2;
import T0.r_2;
import T0.t;
import T0.u_2;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import z.f0_2;
import z.y_2;

/**
 * checked is mutable and read on every J0 call, so a change shows up in the next J0 output.
 */
public final class CheckedSettingNode extends y_2 {
    public boolean checked;

    public CheckedSettingNode(D.j_2 interactionSource, f0_2 state, boolean enabled,
                              String title, g_2 modifier, Function0 onClick) {
        super(interactionSource, state, enabled, title, modifier, onClick);
    }

    @Override
    public final void J0(j_2 collectionInfo) {
        final u_2 semanticsPropertyKey = r_2.A;
        final KProperty propertyKey = t.a[19];
        final boolean key = checked;
        semanticsPropertyKey.a(collectionInfo, key);
    }
}
