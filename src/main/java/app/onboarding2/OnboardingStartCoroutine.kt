/*
 * Collects MainViewModel events for an OnboardingFragment and hands each one to a Collector bound
 * to that fragment. Reading mainViewModel triggers its lazy Koin lookup, and collectLatest drops a
 * handler that is still running when a newer event arrives.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import main.MainViewModel

class OnboardingStartCoroutine(
    val fragment: OnboardingFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val onboardingFragment = this.fragment
        val state = (onboardingFragment.mainViewModel.value as MainViewModel).events
        val collector = Collector(onboardingFragment)
        state.collectLatest(collector)
    }

}
