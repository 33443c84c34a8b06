/*
 * Supplies objects for OnboardingActivity by mode: mode 0 builds the page adapter, any other mode
 * returns the NavController of the activity's nav host. The page list starts with
 * OnboardingFragment, HomeRegionFragment, OnboardingFragment2 and LoginFragment, in that order,
 * and PushNotificationFragment is appended as a fifth page only when notification permission is
 * still missing.
 */
package app.onboarding;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import app.onboarding2.HomeRegionFragment;
import app.onboarding2.LoginFragment;
import app.onboarding2.OnboardingFragment;
import app.onboarding2.OnboardingFragment2;
import app.onboarding2.PushNotificationFragment;
import androidx.core.content.ContextCompat;

import android.os.Build;

import androidx.navigation.fragment.NavHostFragment;

import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class OnboardingPagesProvider implements Function0 {

    public final OnboardingActivity activity;
    public final int mode;

    public OnboardingPagesProvider(OnboardingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        OnboardingActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    ArrayList destinations = CollectionsKt.arrayListOf(new OnboardingFragment(), new HomeRegionFragment(), new OnboardingFragment2());
                    // The configured settings are read here but not used.
                    ((Lazy) activity.onboardingConfig).getValue();
                    destinations.add(new LoginFragment());
                    // Notification permission is only requested at runtime from API 33, so older
                    // devices never get the extra page; a non-zero check result means not granted,
                    // and only then is the page that asks for it added.
                    if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        destinations.add(new PushNotificationFragment());
                    }
                    return new OnboardingPagesAdapter(activity, destinations);
                }
            default:
                // The container must hold a NavHostFragment for this cast to succeed.
                return ((NavHostFragment) activity.getBinding().navHostContainer.getFragment()).getNavController();
        }
    }
}
