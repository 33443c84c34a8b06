/*
 * Bottom sheet callback that keeps the navigation stack and the activity's back handler in step
 * with the sheet: onSlide ignores movement, and onStateChanged reacts when the sheet reaches the
 * hidden state.
 */
package app.onboarding;

import androidx.navigation.NavController;
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

import android.view.View;

import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;

public final class OnboardingSheetCallback extends BottomSheetCallback {
    public final NavController sheet;
    public final OnboardingActivity activity;

    public OnboardingSheetCallback(NavController navigator, OnboardingActivity onboardingActivity) {
        this.sheet = navigator;
        this.activity = onboardingActivity;
    }

    @Override
    public final void onSlide(View view, float f) {
    }

    @Override
    public final void onStateChanged(View view, int i) {
        // State 5 pops the navigator's back stack to the graph's start destination.
        if (i == 5) {
            this.sheet.popBackStack(this.sheet.getGraph().getStartDestinationId(), false);
        }
        // The activity's back callback is enabled for every state except 5, so it handles back
        // presses only while the sheet is not hidden.
        this.activity.backPressedCallback.setEnabled(i != 5);
    }
}
