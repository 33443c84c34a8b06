package app.onboarding;

import android.view.View;

import app.onboarding2.BaseOnboardingFragment;

import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;

import kotlin.collections.CollectionsKt;

/**
 * Both modes call onNextSlide, but only when currentSlide resolves to a page; the next button
 * (mode 1) asks the slide's onContinue first.
 */
public final class OnboardingNextClickListener implements View.OnClickListener {

    public final OnboardingActivity activity;
    public final int mode;

    public OnboardingNextClickListener(OnboardingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // A null from getOrNull means there is nothing to advance from, so the click
                // is ignored.
                if (CollectionsKt.getOrNull(activity.getSlideAdapter().pages, activity.currentSlide) != null) {
                    activity.onNextSlide();
                }
                break;
            default:
                BaseOnboardingFragment slide = (BaseOnboardingFragment) CollectionsKt.getOrNull(activity.getSlideAdapter().pages, activity.currentSlide);
                // This mode also requires the current page to report shouldShowBackButton, and a
                // slide's onContinue to let it move on (false while the slide goes on by itself).
                if (slide == null || !slide.shouldShowBackButton()
                        || slide instanceof OnboardingNavigator && !((OnboardingNavigator) slide).onContinue()) {
                    return;
                }
                activity.onNextSlide();
        }
    }
}
