package app.main.flow

import app.modules.RouterFlow
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import flows.TransformingFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

suspend fun WebStartCoroutine(fragment: StartWebFragment) {
    val routerFlow = RouterFlow(
        TransformingFlow(
            combine(
                fragment.bottomBarLazy.value.state,
                fragment.bottomBarLazy.value.regionSource,
            ) { a, b ->
                val isVisible = a.topTabVisible || b
                a.copy(topTabVisible = isVisible)
            },
            3,
        ),
        6,
    )
    // collectLatest cancels the running job whenever a newer value arrives.
    routerFlow.collectLatest(OnboardingTooltipJob(fragment))
}
