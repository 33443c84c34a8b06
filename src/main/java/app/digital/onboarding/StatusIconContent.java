/*
 * Composable content with two bodies keyed by kind, both driven by the enabled flag. Kind 0
 * delegates to FrameReader.StatusSection. Any other kind loads one of two drawables chosen by
 * enabled, tints it with a color resource, and passes it to X0_2.b at full size with no content
 * description.
 */
package app.digital.onboarding;

import R.X0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusIconContent implements Function2 {
    public final int kind;
    public final boolean enabled;

    public StatusIconContent(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (this.kind) {
            case 0:
                // With the low two bits of the flags at 2 and the composer skipping, the group is
                // skipped.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    FrameReader.StatusSection(0, composer, this.enabled);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    boolean enabled = this.enabled;
                    // enabled true picks the first drawable id and false the second; the trailing
                    // 0 arm is never reached, because one of the first two always matches.
                    int i = enabled ? 2131231092 : !enabled ? 2131231095 : 0;
                    androidx.compose.ui.graphics.painter.Painter painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(i, composer, 0);
                    long themeColor = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100470, composer, 0);
                    // The null second argument leaves the icon without a content description, and
                    // fillMaxSize with 1.0f makes it take all available width and height.
                    X0_2.b(painter, null, androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0f), themeColor, composer, 432, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
