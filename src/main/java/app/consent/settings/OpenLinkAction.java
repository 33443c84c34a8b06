/*
 * Callback that builds a deep-link Uri from DeepLinks and hands it to NavController.navigateUri.
 * Kind 1 builds an app Uri for the "login" path. Kind 3 builds a DIGITAL purchase Uri with both
 * boolean arguments true and 3 last. Kinds 0 and 2, and every other value, build the same PLUS
 * purchase Uri with both booleans false and 27 last.
 */
package app.consent.settings;

import app.core3.DeepLinks;
import app.core3.DtaLinkType;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.nav.NavController;

import android.net.Uri;

public final class OpenLinkAction implements Function0 {
    public final int kind;
    /**
     * Supplies the Uri builders and is passed as the first argument to every buildPurchaseUri or
     * buildAppUri call.
     */
    public final DeepLinks linkBuilder;
    public final NavController navController;

    public OpenLinkAction(DeepLinks deepLinks, NavController navController, int kind) {
        this.kind = kind;
        this.linkBuilder = deepLinks;
        this.navController = navController;
    }

    /**
     * Fixes kind to 1, so this form always opens the login link.
     */
    public OpenLinkAction(NavController navController, DeepLinks deepLinks) {
        this.kind = 1;
        this.navController = navController;
        this.linkBuilder = deepLinks;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DtaLinkType dtaLinkType = DtaLinkType.PLUS;
                Uri buildPurchaseUri = DeepLinks.buildPurchaseUri(this.linkBuilder, null, null, dtaLinkType, false, false, 27);
                this.navController.navigateUri(buildPurchaseUri);
                return Unit.INSTANCE;
            case 1:
                DeepLinks deepLinks = this.linkBuilder;
                // Calling getClass on a null linkBuilder throws here, before any Uri is built.
                deepLinks.getClass();
                Uri buildAppUri = DeepLinks.buildAppUri(deepLinks, "login");
                this.navController.navigateUri(buildAppUri);
                return Unit.INSTANCE;
            case 2:
                DtaLinkType dtaLinkType2 = DtaLinkType.PLUS;
                Uri buildPurchaseUri2 = DeepLinks.buildPurchaseUri(this.linkBuilder, null, null, dtaLinkType2, false, false, 27);
                this.navController.navigateUri(buildPurchaseUri2);
                return Unit.INSTANCE;
            case 3:
                DtaLinkType dtaLinkType3 = DtaLinkType.DIGITAL;
                // The only branch that passes true for both boolean arguments and uses the DIGITAL
                // link type.
                Uri buildPurchaseUri3 = DeepLinks.buildPurchaseUri(this.linkBuilder, null, null, dtaLinkType3, true, true, 3);
                this.navController.navigateUri(buildPurchaseUri3);
                return Unit.INSTANCE;
            default:
                DtaLinkType dtaLinkType4 = DtaLinkType.PLUS;
                Uri buildPurchaseUri4 = DeepLinks.buildPurchaseUri(this.linkBuilder, null, null, dtaLinkType4, false, false, 27);
                this.navController.navigateUri(buildPurchaseUri4);
                return Unit.INSTANCE;
        }
    }
}
