/*
 * Callback that moves a NavController to a fixed destination chosen by kind. Values 0 to 6 each
 * navigate with a NavAction built from one destination id, and any other value calls navigateTo
 * for the profile destination with two null arguments. Each call returns Unit.INSTANCE after
 * navigating.
 */
package app.consent.settings;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.nav.NavAction;
import app.nav.NavController;

import de.dorvonor.oneplatform.R;

public final class NavigateAction implements Function0 {
    public final int kind;
    /**
     * Kept for the callback's lifetime and used on every invoke, so repeated invocations navigate
     * once per call.
     */
    public final NavController navController;

    public NavigateAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.navController.navigate(new NavAction(R.id.fragment_account));
                return Unit.INSTANCE;
            case 1:
                this.navController.navigate(new NavAction(R.id.fragment_comments));
                return Unit.INSTANCE;
            case 2:
                this.navController.navigate(new NavAction(R.id.fragment_update));
                return Unit.INSTANCE;
            case 3:
                this.navController.navigate(new NavAction(R.id.fragment_notifications));
                return Unit.INSTANCE;
            case 4:
                this.navController.navigate(new NavAction(R.id.fragment_notification));
                return Unit.INSTANCE;
            case 5:
                this.navController.navigate(new NavAction(R.id.fragment_data_protection));
                return Unit.INSTANCE;
            case 6:
                this.navController.navigate(new NavAction(R.id.fragment_info_signuplogin));
                return Unit.INSTANCE;
            default:
                // The only branch that uses navigateTo instead of a NavAction. For example, kind 7
                // and kind -1 both open the profile.
                this.navController.navigateTo(R.id.fragment_profile, null, null);
                return Unit.INSTANCE;
        }
    }
}
