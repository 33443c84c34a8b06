/*
 * Two-level composable content for the subscription screen. The default kind remembers a kind-0
 * WrappedContent under a fixed key and passes it to ComposeUtils.rememberAppCallbacks. Kind 0
 * renders AppUtils.subscriptionScreen with the NavController and all other arguments null. Both
 * kinds skip drawing when the low two bits of the changed value equal 2 and the composer is
 * skipping.
 */
package app.consent.settings;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.nav.NavController;
import app.onboarding.util.AppUtils;
import app.runtime.Composer;
import app.runtime.content.ComposableContents;
import app.ui.compose.ComposeUtils;

public final class WrappedContent implements Function2 {
    public final int kind;
    /**
     * Shared by both levels. The outer instance passes the same controller into the inner one it
     * creates.
     */
    public final NavController navController;

    public WrappedContent(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedObject).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppUtils.subscriptionScreen(this.navController, null, null, null, null, null, null, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedObject).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The inner kind-0 instance is created on each pass, but it is handed to
                    // ComposableContents.remember together with the composer under a fixed key.
                    ComposeUtils.rememberAppCallbacks(ComposableContents.remember(-135686455, new WrappedContent(this.navController, 0), composer), composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
