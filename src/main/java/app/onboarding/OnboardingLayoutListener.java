/*
 * Global layout listener whose mode picks the reaction on each layout pass: 0 sizes the onboarding
 * sheet container to half the root height, 1 forwards to LayoutHost.onLayoutChanged, and any other
 * value offers Unit to an EventChannel. target must be of the type its mode casts to, or the cast
 * throws ClassCastException.
 */
package app.onboarding;

import app.channels.EventChannel;
import app.ui3.LayoutHost;

import android.view.ViewTreeObserver;

import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;

import kotlin.Unit;

public final class OnboardingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final Object target;

    public OnboardingLayoutListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
                OnboardingActivity activity = (OnboardingActivity) target;
                // The product is truncated to an int, so a root 1081 px tall gives a sheet height
                // of 540.
                activity.getBinding().sheetContainer.getLayoutParams().height = (int) (activity.getBinding().root.getHeight() * 0.5);
                return;
            case 1:
                LayoutHost host = (LayoutHost) target;
                host.onLayoutChanged();
                return;
            default:
                EventChannel owner = (EventChannel) target;
                owner.offer(Unit.INSTANCE);
                return;
        }
    }
}
