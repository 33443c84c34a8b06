/*
 * Draws the close-icon drawable as an Image through a stateless shared singleton, which
 * SubscriptionComposables wraps as iconContent.
 */
package app.consent.settings;

import kotlin.jvm.functions.Function2;
import app.image.ImageComposables;
import kotlin.Unit;
import app.runtime.Composer;
import app.ui.compose.ComposeUtils;
import app.ui.scope.EmptyScope;

import de.dorvonor.oneplatform.R;

public final class IconComposable implements Function2 {
    public static final IconComposable INSTANCE = new IconComposable();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // With changed value 2 and a skipping composer, nothing is drawn and the composer jumps to
        // its group end. With changed 3, or 2 while not skipping, the image is emitted.
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageComposables.Image(ComposeUtils.vectorPainterResource(R.drawable.icn_close, composer, 0), null, androidx.compose.foundation.layout.a_2.m(EmptyScope.INSTANCE, 16, 0.0f, 0.0f, 0.0f, 14), null, null, 0.0f, null, composer, 432, 120);
        }
        return Unit.INSTANCE;
    }
}
