package app.onboarding2;

import app.onboarding.util.AppUtils;
import app.ui.compose.ComposeUtils;
import app.outlined.ComposeOutlines;
import app.theme.Theme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content of the CMP slide for its loading and error states.
 */
public final class OnboardingCmpContent implements Function2 {

    public final int variant;

    public final OnboardingFragment owner;

    public OnboardingCmpContent(OnboardingFragment onboardingFragment, int variant) {
        this.variant = variant;
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke(Object p02, Object bool) {
        // Variant 0 draws the slide content; any other variant wraps a variant 0 instance in
        // AppTheme.
        switch (this.variant) {
            case 0: {
                b0.o_2 p13 = (b0.o_2) p02;
                // When the low two bits equal 2 and p13.x() is true, only p13.L() runs and nothing
                // is drawn.
                if ((((Number) bool).intValue() & 3) == 2 && p13.x()) {
                    p13.L();
                } else {
                    final OnboardingFragment onboardingFragment = this.owner;
                    b0.P0_2 loadingState = ComposeUtils.collectAsState(onboardingFragment.getNavViewModel().loadingState, p13);
                    b0.P0_2 errorFlow2 = ComposeUtils.collectAsState(onboardingFragment.getNavViewModel().errorFlow, p13);
                    // Only the first two CmpLoadState constants are drawn. Ordinal 0 shows the
                    // error view with a retry, ordinal 1 shows CmpLoadingContent, and any other
                    // ordinal throws.
                    int ordinal = ((CmpLoadState) loadingState.getValue()).ordinal();
                    b0.P_2 companion = b0.k_2.a;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw ComposeOutlines.noWhenBranchMatched(620881267, p13, false);
                        }
                        p13.R(620887515);
                        boolean value = (Boolean) errorFlow2.getValue();
                        p13.R(620891372);
                        boolean changed = p13.h(onboardingFragment);
                        Object action = p13.G();
                        // The action is rebuilt only when p13.h reports true or the slot holds
                        // b0.k_2.a; otherwise the stored one is reused.
                        if (changed || action == companion) {
                            // Index 2 is the full reload path in OnboardingSlideActions.
                            action = new OnboardingSlideActions(onboardingFragment, 2);
                            p13.b0(action);
                        }
                        Function0 onReload = (Function0) action;
                        p13.p(false);
                        onboardingFragment.CmpLoadingContent(value, onReload, p13, 0);
                        p13.p(false);
                    } else {
                        p13.R(620883116);
                        p13.R(620883550);
                        boolean changed = p13.h(onboardingFragment);
                        Object continuation = p13.G();
                        if (changed || continuation == companion) {
                            // Index 1 requests the CMP dialog with reloadCmp true.
                            continuation = new OnboardingSlideActions(onboardingFragment, 1);
                            p13.b0(continuation);
                        }
                        Function0 onRetry = (Function0) continuation;
                        p13.p(false);
                        AppUtils.errorView(null, onRetry, p13, 0);
                        p13.p(false);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                b0.o_2 p13 = (b0.o_2) p02;
                if ((((Number) bool).intValue() & 3) == 2 && p13.x()) {
                    p13.L();
                } else {
                    Theme.AppTheme(j0.b_2.b(1754431665, new OnboardingCmpContent(this.owner, 0), p13), p13, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
