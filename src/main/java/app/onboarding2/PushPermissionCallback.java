/*
 * Receives the result of a push-permission request and moves onboarding forward whatever the
 * answer. The result is logged whether permission was granted or denied. goToNextSlide then runs
 * when the fragment's activity is an OnboardingActivity. A detached fragment gives a null
 * activity, and any other host is treated as null, so nothing happens in either case.
 */
package app.onboarding2;

import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;
import kotlin.reflect.KProperty;

public final class PushPermissionCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {

    public final PushNotificationFragment fragment;

    public PushPermissionCallback(PushNotificationFragment pushNotificationFragment) {
        this.fragment = pushNotificationFragment;
    }

    @Override
    public final void onActivityResult(Boolean bool) {
        boolean booleanValue = (Boolean) bool;
        timber.log.Timber.d("is push permission granted: " + booleanValue);
        PushNotificationFragment pushNotificationFragment = this.fragment;
        Object objectActivity = pushNotificationFragment.getActivity();
        if (!(objectActivity instanceof OnboardingActivity)) {
            objectActivity = null;
        }
        OnboardingActivity onboardingActivity = (OnboardingActivity) objectActivity;
        if (onboardingActivity != null) {
            onboardingActivity.goToNextSlide();
        }
    }
}
