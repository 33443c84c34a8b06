package app.onboarding2;

import androidx.fragment.app.Fragment;

/**
 * Base onboarding fragment for holding actions like skip action
 */
public abstract class BaseOnboardingFragment extends Fragment {

    /**
     * Passing 0 to Fragment means there is no layout resource, so subclasses must create their own
     * view.
     */
    public BaseOnboardingFragment() {
        super(0);
    }

    /**
     * constructor with call to superClass
     *
     * @param layoutRes res of layout
     */
    public BaseOnboardingFragment(int layoutRes) {
        super(layoutRes);
    }

    /**
     * Both the title and subtitle resources are boxed, so either may be null.
     */
    public abstract Integer getTitleRes();


    public abstract Integer getSubtitleRes();


    /**
     * Configure skip button support for onboarding. Hidden by default.
     */
    public boolean shouldShowSkip() {
        return false;
    }

    /**
     * Configure back button support for onboarding. Shown by default.
     */
    public boolean shouldShowBackButton() {
        return true;
    }
}
