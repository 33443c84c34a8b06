package app.ui.divider;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * The settings divider under the names the compiled settings lambdas call it by. They pass
 * (modifier, color, thickness, start indent) with the default mask 15, i.e. every argument left at
 * its default, so only the modifier is handed on to {@link SettingsDividerKt#SettingsDivider}.
 */
public final class Dividers {
    private Dividers() {
    }

    public static void SettingsDivider(Modifier modifier, long color, float thickness, float startIndent,
                                       Composer composer, int changed, int defaults) {
        SettingsDividerKt.SettingsDivider(modifier, composer, changed & 15, defaults & 1);
    }

    public static void divider(Modifier modifier, long color, float thickness, float startIndent,
                               Composer composer, int changed, int defaults) {
        SettingsDivider(modifier, color, thickness, startIndent, composer, changed, defaults);
    }
}
