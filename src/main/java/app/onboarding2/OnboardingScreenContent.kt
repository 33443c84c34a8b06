/*
 * Renders the fragment's view-model state as a header, a loader, the intro page or a retryable
 * error view. On every recomposition it also updates the host activity's buttons.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity

@Composable
internal fun OnboardingScreenContent(fragment: OnboardingFragment2) {
    val collectAsState = fragment.viewModel.state.collectAsState()
    when (val state = collectAsState.value) {
        OnboardingState.INITIAL -> IntroHeader()

        OnboardingState.LOADING -> IntroLoader()

        is ShowIntroPage -> IntroPage(state.intro)

        OnboardingState.ERROR -> {
            // Keying remember on the fragment keeps the same retry lambda across recompositions.
            val onReload: () -> Unit = remember(fragment) {
                { fragment.viewModel.onEvent(OnboardingEvent.Retry) }
            }
            OnboardingErrorView(onRetry = onReload)
        }
    }

    // The home-screen label is passed only while an intro page is shown, and null otherwise; the
    // safe cast skips the update for any other activity.
    val showHomeScreenButton = collectAsState.value is ShowIntroPage

    (fragment.activity as? OnboardingActivity)?.updateButtons(
        R.string.text_da_to_homescreen
            .takeIf { showHomeScreenButton },
        null,
    )
}
