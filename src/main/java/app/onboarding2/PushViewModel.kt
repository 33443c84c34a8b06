package app.onboarding2

import androidx.lifecycle.ViewModel

/** View model of the onboarding's push permission slide (PushNotificationFragment). */
class PushViewModel(
    val storage: OnboardingStepStorage,
) : ViewModel()
