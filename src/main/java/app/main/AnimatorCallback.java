/*
 * Only two callbacks act: a cancel clears the status-bar animator of a kind-0 MainActivity, and an
 * end removes the splash view for any other kind. Start and repeat switch on kind with no cases,
 * so they do nothing for either kind.
 */
package app.main;

import android.animation.Animator;

import de.dorvonor.oneplatform.features.main.MainActivity;

import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Animator listener shared by two uses; kind 0 targets a MainActivity, and any other kind targets
 * the SplashScreenViewProvider whose fade-out it ends.
 */
public final class AnimatorCallback implements Animator.AnimatorListener {
    /**
     * Set once at construction and must agree with the type of target, or the cast in the acting
     * callback throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public AnimatorCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Unused no-op handlers.
    private final void ignoreCancel(Animator animator) {
    }

    private final void ignoreEnd(Animator animator) {
    }

    private final void ignoreRepeat(Animator animator) {
    }

    private final void ignoreStart(Animator animator) {
    }

    private final void ignoreRepeatDefault(Animator animator) {
    }

    private final void ignoreStartDefault(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.target).setStatusBarAnimator(null);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((SplashScreenViewProvider) this.target).remove();
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
        }
    }
}
