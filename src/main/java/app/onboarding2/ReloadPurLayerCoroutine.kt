/*
 * Logs a "reload" click on the PUR_LAYER analytics screen through the controller's navigator and
 * never uses the scope it receives.
 */
package app.onboarding2

import app.analytics2.AnalyticsScreen
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Because it implements suspend (CoroutineScope) -> Unit, an instance can be passed directly as a
 * launch block, whose receiver arrives as scope.
 */
internal class ReloadPurLayerCoroutine(
    private val controller: OnboardingViewModel2
) : suspend (CoroutineScope) -> Unit {
    /** The form OnboardingSlideActions launches it in (with the continuation it ignores). */
    constructor(
        controller: OnboardingViewModel2,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(controller)

    override suspend fun invoke(scope: CoroutineScope) {
        controller.navigator.logClickEvent(AnalyticsScreen.PUR_LAYER, "reload")
    }
}
