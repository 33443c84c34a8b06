package app.onboarding2;

import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;
import kotlin.reflect.KProperty;

/**
 * Handles the push permission result; granted or denied, it only logs the result and moves to the
 * next slide.
 */
public final class PushPermissionCallback implements h.b_2 {

    public final PushNotificationFragment fragment;

    public PushPermissionCallback(PushNotificationFragment pushNotificationFragment) {
        this.fragment = pushNotificationFragment;
    }

    @Override
    public final void b(Object bool) {
        boolean booleanValue = (Boolean) bool;
        KProperty[] properties = PushNotificationFragment.delegatedProperties;
        timber.log.Timber.d("is push permission granted: " + booleanValue);
        PushNotificationFragment pushNotificationFragment = this.fragment;
        Object objectActivity = pushNotificationFragment.getActivity();
        // Outside an OnboardingActivity, or once detached so getActivity returns null, the
        // onboarding does not move on.
        if (!(objectActivity instanceof OnboardingActivity)) {
            objectActivity = null;
        }
        OnboardingActivity onboardingActivity = (OnboardingActivity) objectActivity;
        if (onboardingActivity != null) {
            onboardingActivity.goToNextSlide();
        }
    }
}
