package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

/**
 * The settings row under the names the compiled settings lambdas call it by. Each takes the
 * composer, the changed flags and the default mask the Compose compiler passes, and hands them to
 * {@link SettingsItemKt#SettingsItem} unchanged (mask bits: 4 modifier, 8 description, 16 icon).
 */
public final class UiHelpers {
    private UiHelpers() {
    }

    public static void IconButtonWithLabel(int label, Function0 onClick, Modifier modifier, Integer description,
                                           Integer icon, Composer composer, int changed, int defaults) {
        SettingsItemKt.SettingsItem(label, onClick, modifier, description, icon, composer, changed, defaults);
    }

    public static void settingsItem(int label, Function0 onClick, Modifier modifier, Integer description,
                                    Integer icon, Composer composer, int changed, int defaults) {
        SettingsItemKt.SettingsItem(label, onClick, modifier, description, icon, composer, changed, defaults);
    }
}
