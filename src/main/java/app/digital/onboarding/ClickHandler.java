/*
 * Routes a click to one of four actions chosen by kind, casting target and argument to the types
 * that case expects. Kind 0 fades a GuidedTooltipView to transparent and then detaches itself from
 * the clicked view. Kind 1 hands a MenuItem to a SubscriptionMenuProvider. Kind 2 runs a
 * ClickDispatcher. Any other kind passes a Function1, an ActionButton and the view to
 * ActionButtonKt.a.
 */
package app.digital.onboarding;

import android.view.MenuItem;
import android.view.View;

import com.sourcepoint.cmplibrary.core.layout.model.ActionButton;
import com.sourcepoint.cmplibrary.core.layout.model.ActionButtonKt;

import app.ui.ClickDispatcher;
import app.ui.animation.AnimationEndAction;
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment;
import kotlin.jvm.functions.Function1;
import menu.SubscriptionMenuProvider;
import ui.tour.GuidedTooltipView;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickHandler(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        Object obj2 = this.argument;
        switch (this.kind) {
            case 0:
                int i = DtaFragment.$r8$clinit;
                GuidedTooltipView guidedTooltipView = (GuidedTooltipView) obj;
                // The end action gets the DtaFragment and the tooltip, and it runs only after the
                // fade reaches alpha 0.
                guidedTooltipView.animate().alpha(0.0f).withEndAction(new AnimationEndAction((DtaFragment) obj2, 25, guidedTooltipView));
                // Dropping the listener and clickability means a second tap cannot start another
                // fade while the first is running.
                view.setOnClickListener(null);
                view.setClickable(false);
                return;
            case 1:
                ((SubscriptionMenuProvider) obj).onMenuItemSelected((MenuItem) obj2);
                return;
            case 2:
                // Dismiss event 1 is reported after the action listener has run
                n7.h_2 snackbar = (n7.i_2) obj;
                ((ClickDispatcher) obj2).onClick(view);
                snackbar.a(1);
                return;
            default:
                // Every kind other than 0 to 2 lands here, so argument must then be an
                // ActionButton and target a Function1.
                ActionButton button = (ActionButton) obj2;
                ActionButtonKt.a((Function1) obj, button, view);
                return;
        }
    }
}
