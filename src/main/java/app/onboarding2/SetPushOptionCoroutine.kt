/*
 * Marks the PUSH_OPTION onboarding step as seen in PushViewModel's storage.
 * PushNotificationFragment.onEnter launches it.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import app.onboarding2.OnboardingStep

class SetPushOptionCoroutine(
    val viewModel: PushViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.storage.markStepSeen(OnboardingStep.PUSH_OPTION)
    }

}
