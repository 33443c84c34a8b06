/*
 * Supplies the zero-argument callbacks for the AI summary dialog, with mode choosing the action: 0
 * dismisses the dialog, 1 opens the positive feedback link, and any other value opens the negative
 * one. Both link actions read the info held by the dialog's view model and open the URL in a
 * custom tab built from the dialog's lazily held CustomTabsManager. Every branch returns Unit.
 */
package aisummary;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.Unit;
import app.browser.CustomTabsManager;
import app.links.CustomTabsKt;
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo;
import de.dorvonor.oneplatform.features.aisummary.ui.AiSummaryBottomSheetDialog;

public final class AiSummaryActions implements Function0 {
    public final AiSummaryBottomSheetDialog dialog;
    public final int mode;

    public AiSummaryActions(AiSummaryBottomSheetDialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                {
                    AiSummaryInfo info = this.dialog.getViewModel().info;
                    FragmentActivity activity = this.dialog.getActivity();
                    // Without an attached activity there is nowhere to launch the tab, so the
                    // click does nothing but still returns Unit.
                    if (activity != null) {
                        Uri uri = Uri.parse(info.getFeedbackUrlPositive());
                        CustomTabsKt.customTabsIntent((CustomTabsManager) ((Lazy) this.dialog.colorScheme).getValue()).launchUrl(activity, uri);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    AiSummaryInfo info = this.dialog.getViewModel().info;
                    FragmentActivity activity = this.dialog.getActivity();
                    if (activity != null) {
                        Uri uri = Uri.parse(info.getFeedbackUrlNegative());
                        CustomTabsKt.customTabsIntent((CustomTabsManager) ((Lazy) this.dialog.colorScheme).getValue()).launchUrl(activity, uri);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
