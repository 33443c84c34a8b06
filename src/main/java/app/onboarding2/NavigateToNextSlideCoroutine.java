/*
 * Suspend lambda, taking a Unit, that moves the onboarding activity past the CMP slide. The guard
 * reads the cmpShown flag on the fragment's view model. Because the flag lives there and not on
 * this object, a fresh instance made by create still sees an earlier run. When the fragment's
 * activity is an OnboardingActivity, it calls goToNextSlide. Any other host is skipped without
 * error.
 */
package app.onboarding2;

import kotlin.ResultKt;
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NavigateToNextSlideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingFragment owner;

    public NavigateToNextSlideCoroutine(OnboardingFragment viewModelOnboardingFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModelOnboardingFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NavigateToNextSlideCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NavigateToNextSlideCoroutine) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        OnboardingFragment onboardingFragment = this.owner;
        // Leaves the CMP slide only once
        if (!onboardingFragment.getNavViewModel().cmpShown) {
            // The flag is set before the activity lookup. So even if requireActivity throws
            // because the fragment is not attached, later runs still skip the navigation.
            onboardingFragment.getNavViewModel().cmpShown = true;
            timber.log.Timber.d("Navigate from the CMP slide to the next slide");
            Object objectRequireActivity = onboardingFragment.requireActivity();
            // A host that is not an OnboardingActivity becomes null here, so the cast below cannot
            // fail.
            if (!(objectRequireActivity instanceof OnboardingActivity)) {
                objectRequireActivity = null;
            }
            OnboardingActivity onboardingActivity = (OnboardingActivity) objectRequireActivity;
            if (onboardingActivity != null) {
                onboardingActivity.goToNextSlide();
            }
        }
        return Unit.INSTANCE;
    }
}
