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
    public Integer getTitleRes() {
        return getTitleResource();
    }

    /**
     * The slides give their title and subtitle under these names; getTitleRes and getSubtitleRes
     * answer them unless a slide overrides those.
     */
    public Integer getTitleResource() {
        return null;
    }

    public Integer getSubtitleResource() {
        return null;
    }


    public Integer getSubtitleRes() {
        return getSubtitleResource();
    }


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
