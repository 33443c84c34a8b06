/*
 * Composable body for the onboarding start screen, where mode picks the layer. Any mode other than
 * 0 wraps a new mode-0 instance in Theme.AppTheme. Mode 0 remembers two NavigateToAuthAction
 * instances, index 0 for login and 1 for registration, and passes them to
 * AuthComposables.LoginRegisterButtons. Both layers share the fragment reference, which decides
 * when the remembered actions must be rebuilt.
 */
package app.onboarding2;

import app.auth.AuthComposables;
import app.theme.Theme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content of the onboarding start screen with its login and registration actions.
 */
public final class OnboardingAuthContent implements Function2 {
    public final int mode;
    public final OnboardingStartFragment fragment;

    public OnboardingAuthContent(OnboardingStartFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.Composer i7 = (androidx.compose.runtime.Composer) o;
                // When the low two bits of the second argument equal 2 and i7.getSkipping() is true, only
                // i7.skipToGroupEnd() runs and nothing is drawn.
                if ((((Number) o1).intValue() & 3) == 2 && i7.getSkipping()) {
                    i7.skipToGroupEnd();
                } else {
                    i7.startReplaceGroup(-2072082727);
                    OnboardingStartFragment startFragment = this.fragment;
                    // changedInstance compares the fragment with the one seen on the previous
                    // composition. A new fragment instance therefore gets a new action bound to
                    // it, instead of one that still holds the old fragment.
                    boolean yH = i7.changedInstance(startFragment);
                    Object objG = i7.rememberedValue();
                    Object companion = androidx.compose.runtime.Composer.Companion.getEmpty();
                    // A new action is built and stored only when i7.h reports true or the slot
                    // holds androidx.compose.runtime.Composer.Companion.getEmpty(); otherwise the stored one is reused.
                    if (yH || objG == companion) {
                        objG = new NavigateToAuthAction(startFragment, 0);
                        i7.updateRememberedValue(objG);
                    }
                    Function0 function0 = (Function0) objG;
                    i7.endReplaceGroup();
                    // The registration action repeats the same remember pattern in its own replace
                    // group, so the two remembered slots stay apart across compositions.
                    i7.startReplaceGroup(-2072067614);
                    boolean yH2 = i7.changedInstance(startFragment);
                    Object objG2 = i7.rememberedValue();
                    if (yH2 || objG2 == companion) {
                        objG2 = new NavigateToAuthAction(startFragment, 1);
                        i7.updateRememberedValue(objG2);
                    }
                    Function0 function02 = (Function0) objG2;
                    i7.endReplaceGroup();
                    // The login action goes in the first slot and the registration action in the
                    // third, with null between them.
                    AuthComposables.LoginRegisterButtons(function0, null, function02, i7, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer i7 = (androidx.compose.runtime.Composer) o;
                if ((((Number) o1).intValue() & 3) == 2 && i7.getSkipping()) {
                    i7.skipToGroupEnd();
                } else {
                    // Only mode 0 is wrapped here, and mode 0 builds no further wrappers, so the
                    // nesting never goes deeper than one level.
                    Theme.AppTheme(androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-395904527, true, new OnboardingAuthContent(this.fragment, 0), i7, 54), i7, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
