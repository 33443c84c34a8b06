package app.main.flow

import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

suspend fun WebStartCoroutine(fragment: StartWebFragment) {
    val viewModel = fragment.bottomBarLazy.value
    // The tour is due once the onboarding is done (START) until it has been seen.
    val routerFlow = combine(
        viewModel.store,
        viewModel.state.observe(SettingsKey.startFragmentStarted),
    ) { onboardingDone, tourSeen -> onboardingDone == true && tourSeen != true }
        .distinctUntilChanged()
        // Only true passes.
        .filter { it }
    // collectLatest cancels the running job whenever a newer value arrives.
    routerFlow.collectLatest(OnboardingTooltipJob(fragment)::invoke)
}
