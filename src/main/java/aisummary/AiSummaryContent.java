/*
 * Builds the composable body of the AI summary bottom sheet. In mode 0 it gathers the summary
 * info, the view model from the dialog's lazy stateHolder and five callbacks, then hands them all
 * to PodcastUiHelpers.AiSummaryScreen. Any other mode wraps a mode-0 instance in
 * PreviewTheme.showPreview. Each callback is built inside its own start/end group pair and stored
 * as a remembered value, so later passes reuse it and only rebuild it when the composer reports
 * that the dialog has changed.
 */
package aisummary;

import app.compose.lambdas.ComposableLambdas;
import app.compose.layout.PreviewTheme;
import app.compose.runtime.ComposerConstants;
import app.compose.runtime.EmptyValue;
import app.compose.runtime.UiComposer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.lazy.LazyValue;
import app.lazy.UnitObject;
import app.refs.FunctionRef;
import app.ui.podcast.PodcastUiHelpers;
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo;
import de.dorvonor.oneplatform.features.aisummary.ui.AiSummaryBottomSheetDialog;

public final class AiSummaryContent implements Function2 {
    public final AiSummaryBottomSheetDialog dialog;
    public final int mode;

    public AiSummaryContent(AiSummaryBottomSheetDialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                {
                    UiComposer composer = (UiComposer) obj;
                    // The second argument carries change flags; when its low two bits equal 2 (for
                    // example 6 & 3 = 2) and the composer is skipping, the group is skipped and
                    // nothing new is emitted.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        AiSummaryBottomSheetDialog dialog = this.dialog;
                        AiSummaryInfo info = dialog.getViewModel().info;
                        AiSummaryViewModel viewModel = (AiSummaryViewModel) ((LazyValue) dialog.stateHolder).getValue();
                        composer.startGroup(-519030438);
                        boolean dismissChanged = composer.changed(dialog);
                        Object dismiss = composer.rememberedValue();
                        EmptyValue empty = ComposerConstants.EMPTY;
                        // A new action is built when the dialog differs from the one seen last
                        // time or nothing has been remembered yet; otherwise the stored instance
                        // is reused, so AiSummaryScreen receives the same callback object across
                        // passes.
                        if (dismissChanged || dismiss == empty) {
                            dismiss = new AiSummaryActions(dialog, 0);
                            composer.updateRememberedValue(dismiss);
                        }
                        Function0 onDismiss = (Function0) dismiss;
                        composer.endGroup(false);
                        composer.startGroup(-519028573);
                        boolean positiveChanged = composer.changed(dialog);
                        Object positive = composer.rememberedValue();
                        // Mode 1 here opens the positive feedback link; the next block uses mode 2
                        // for the negative one.
                        if (positiveChanged || positive == empty) {
                            positive = new AiSummaryActions(dialog, 1);
                            composer.updateRememberedValue(positive);
                        }
                        Function0 onPositiveFeedback = (Function0) positive;
                        composer.endGroup(false);
                        composer.startGroup(-519025437);
                        boolean negativeChanged = composer.changed(dialog);
                        Object negative = composer.rememberedValue();
                        if (negativeChanged || negative == empty) {
                            negative = new AiSummaryActions(dialog, 2);
                            composer.updateRememberedValue(negative);
                        }
                        Function0 onNegativeFeedback = (Function0) negative;
                        composer.endGroup(false);
                        composer.startGroup(-519022619);
                        AiSummaryBottomSheetDialog billingDialog = this.dialog;
                        boolean billingChanged = composer.changed(billingDialog);
                        Object billing = composer.rememberedValue();
                        if (billingChanged || billing == empty) {
                            // Billing and login are wired as function references to the dialog's
                            // showBillingBottomSheet and showLoginScreen methods rather than as
                            // AiSummaryActions modes; the two references differ only in name,
                            // signature and last constructor argument.
                            SummaryActionReference reference = new SummaryActionReference(0, billingDialog, AiSummaryBottomSheetDialog.class,
                                    "showBillingBottomSheet", "showBillingBottomSheet()V", 0, 0);
                            composer.updateRememberedValue(reference);
                            billing = reference;
                        }
                        FunctionRef billingRef = (FunctionRef) billing;
                        composer.endGroup(false);
                        // The stored FunctionRef is cast to Function0 so it can be passed
                        // alongside the lambda callbacks.
                        Function0 onShowBilling = (Function0) billingRef;
                        composer.startGroup(-519020802);
                        AiSummaryBottomSheetDialog loginDialog = this.dialog;
                        boolean loginChanged = composer.changed(loginDialog);
                        Object login = composer.rememberedValue();
                        if (loginChanged || login == empty) {
                            SummaryActionReference reference = new SummaryActionReference(0, loginDialog, AiSummaryBottomSheetDialog.class,
                                    "showLoginScreen", "showLoginScreen()V", 0, 1);
                            composer.updateRememberedValue(reference);
                            login = reference;
                        }
                        FunctionRef loginRef = (FunctionRef) login;
                        composer.endGroup(false);
                        PodcastUiHelpers.AiSummaryScreen(info, viewModel, onDismiss, onPositiveFeedback, onNegativeFeedback, onShowBilling,
                                (Function0) loginRef, composer, 0);
                    }
                    return UnitObject.INSTANCE;
                }
            default:
                {
                    UiComposer composer = (UiComposer) obj;
                    // Preview mode applies the same skip test to its change flags before doing any
                    // work.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                        composer.skipGroup();
                    } else {
                        // The mode-0 content for the same dialog is passed through rememberLambda
                        // with this composer and then shown inside PreviewTheme.
                        PreviewTheme.showPreview(ComposableLambdas.rememberLambda(-1714774034, new AiSummaryContent(this.dialog, 0), composer), composer, 6);
                    }
                    return UnitObject.INSTANCE;
                }
        }
    }
}
