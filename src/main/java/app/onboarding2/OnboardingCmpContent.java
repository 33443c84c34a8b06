/*
 * Composable body for the CMP slide, where variant picks the layer. Any value other than 0 wraps a
 * new variant-0 instance in Theme.AppTheme. Variant 0 collects the view model's loadingState and
 * errorFlow as Compose state and draws according to the load state's ordinal. Ordinal 0 shows
 * AppUtils.errorView with a retry action. Ordinal 1 shows the fragment's CmpLoadingContent with
 * the error flag and a reload action. Any other ordinal throws. Both actions are
 * OnboardingSlideActions kept in the composer's remembered slots.
 */
package app.onboarding2;

import app.onboarding.util.AppUtils;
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
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer p13 = (androidx.compose.runtime.Composer) p02;
                // When the low two bits equal 2 and p13.getSkipping() is true, only p13.skipToGroupEnd() runs and nothing
                // is drawn.
                if ((((Number) bool).intValue() & 3) == 2 && p13.getSkipping()) {
                    p13.skipToGroupEnd();
                } else {
                    final OnboardingFragment onboardingFragment = this.owner;
                    // Both flows are collected on every pass, even though only the ordinal-1
                    // branch reads errorFlow. A change to either flow therefore leads to
                    // recomposition.
                    androidx.compose.runtime.State loadingState = androidx.compose.runtime.SnapshotStateKt.collectAsState(onboardingFragment.getNavViewModel().loadingState, null, p13, 0, 1);
                    androidx.compose.runtime.State errorFlow2 = androidx.compose.runtime.SnapshotStateKt.collectAsState(onboardingFragment.getNavViewModel().errorFlow, null, p13, 0, 1);
                    int ordinal = ((CmpLoadState) loadingState.getValue()).ordinal();
                    Object companion = androidx.compose.runtime.Composer.Companion.getEmpty();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            // A load state whose ordinal is neither 0 nor 1 reaches this throw
                            // instead of drawing anything.
                            throw ComposeOutlines.noWhenBranchMatched(620881267, p13, false);
                        }
                        p13.startReplaceGroup(620887515);
                        // errorFlow starts as false in OnboardingViewModel2, and
                        // ResetCmpFlagCoroutine writes false into it again.
                        boolean value = (Boolean) errorFlow2.getValue();
                        p13.startReplaceGroup(620891372);
                        boolean changed = p13.changedInstance(onboardingFragment);
                        Object action = p13.rememberedValue();
                        // The action is rebuilt only when p13.h reports true or the slot holds
                        // androidx.compose.runtime.Composer.Companion.getEmpty(); otherwise the stored one is reused.
                        if (changed || action == companion) {
                            // Action 2 is the reload: it calls loadCmp and then launches the PUR
                            // reload and consent sync coroutines.
                            action = new OnboardingSlideActions(onboardingFragment, 2);
                            p13.updateRememberedValue(action);
                        }
                        Function0 onReload = (Function0) action;
                        p13.endReplaceGroup();
                        onboardingFragment.CmpLoadingContent(value, onReload, p13, 0);
                        p13.endReplaceGroup();
                    } else {
                        p13.startReplaceGroup(620883116);
                        p13.startReplaceGroup(620883550);
                        boolean changed = p13.changedInstance(onboardingFragment);
                        Object continuation = p13.rememberedValue();
                        if (changed || continuation == companion) {
                            // Action 1 calls requestCmpDialog(true). When cmpState reads false,
                            // that call sets the load state to ERROR again, so this error branch
                            // stays on screen.
                            continuation = new OnboardingSlideActions(onboardingFragment, 1);
                            p13.updateRememberedValue(continuation);
                        }
                        Function0 onRetry = (Function0) continuation;
                        p13.endReplaceGroup();
                        // The remembered retry action goes in the second argument of errorView,
                        // with null in the first.
                        AppUtils.errorView(null, onRetry, p13, 0);
                        p13.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer p13 = (androidx.compose.runtime.Composer) p02;
                if ((((Number) bool).intValue() & 3) == 2 && p13.getSkipping()) {
                    p13.skipToGroupEnd();
                } else {
                    // Only variant 0 is wrapped here, so this wrapper never nests more than one
                    // level deep.
                    Theme.AppTheme(androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1754431665, true, new OnboardingCmpContent(this.owner, 0), p13, 54), p13, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
