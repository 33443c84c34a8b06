package app.onboarding;

import app.navigation.ScreenNavigator;
import app.sheets.SheetStateCallback;

import android.view.View;

import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;

/**
 * Links the sheet state to the navigator and to the activity's back handling.
 */
public final class OnboardingSheetCallback extends SheetStateCallback {
    public final ScreenNavigator sheet;
    public final OnboardingActivity activity;

    public OnboardingSheetCallback(ScreenNavigator navigator, OnboardingActivity onboardingActivity) {
        this.sheet = navigator;
        this.activity = onboardingActivity;
    }

    @Override
    public final void onSlide(View view, float f) {
    }

    @Override
    public final void onStateChanged(View view, int i) {
        // State 5 pops the navigator's back stack to creationExtras.
        if (i == 5) {
            this.sheet.popBackStack(this.sheet.getGraph().creationExtras, false);
        }
        // Back handling is disabled only in state 5 and is re-enabled for every other state.
        this.activity.backPressedCallback.setEnabled(i != 5);
    }
}
