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
        // Mode 0 draws the login and registration buttons; any other mode wraps a mode 0 instance
        // in AppTheme.
        switch (this.mode) {
            case 0: {
                b0.o_2 i7 = (b0.o_2) o;
                // When the low two bits of the second argument equal 2 and i7.x() is true, only
                // i7.L() runs and nothing is drawn.
                if ((((Number) o1).intValue() & 3) == 2 && i7.x()) {
                    i7.L();
                } else {
                    i7.R(-2072082727);
                    OnboardingStartFragment startFragment = this.fragment;
                    boolean yH = i7.h(startFragment);
                    Object objG = i7.G();
                    b0.P_2 companion = b0.k_2.a;
                    // A new action is built and stored only when i7.h reports true or the slot
                    // holds b0.k_2.a; otherwise the stored one is reused.
                    if (yH || objG == companion) {
                        objG = new NavigateToAuthAction(startFragment, 0);
                        i7.b0(objG);
                    }
                    Function0 function0 = (Function0) objG;
                    i7.p(false);
                    i7.R(-2072067614);
                    boolean yH2 = i7.h(startFragment);
                    Object objG2 = i7.G();
                    if (yH2 || objG2 == companion) {
                        // Index 1 selects the registration branch of NavigateToAuthAction.
                        objG2 = new NavigateToAuthAction(startFragment, 1);
                        i7.b0(objG2);
                    }
                    Function0 function02 = (Function0) objG2;
                    i7.p(false);
                    AuthComposables.LoginRegisterButtons(function0, null, function02, i7, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                b0.o_2 i7 = (b0.o_2) o;
                if ((((Number) o1).intValue() & 3) == 2 && i7.x()) {
                    i7.L();
                } else {
                    Theme.AppTheme(j0.b_2.b(-395904527, new OnboardingAuthContent(this.fragment, 0), i7), i7, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
