package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.onboarding.util.AppUtils
import app.onboarding.util.OnboardingUtils
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity

@Composable
internal fun OnboardingScreenContent(fragment: OnboardingFragment2) {
    val collectAsState = fragment.viewModel.state.collectAsState()
    when (val state = collectAsState.value) {
        is HeaderVisible -> OnboardingUtils.HeaderText()

        is CollectingPermissions -> OnboardingUtils.LoaderWithColor()

        is IntroPresenting -> OnboardingUtils.IntroContent(introPages = state.pages)

        PermissionCollectionFailed -> {
            // Keyed on fragment, so the same lambda is kept across recompositions.
            val onReload: () -> Unit = remember(fragment) {
                { fragment.viewModel.reload() }
            }
            AppUtils.errorView(null, onReload = onReload)
        }
    }

    // The home-screen label is passed only while the intro is shown. Otherwise null is passed.
    val showHomeScreenButton = collectAsState.value is IntroPresenting

    (fragment.activity as? OnboardingActivity)?.updateButtons(
        R.string.text_da_to_homescreen
            .takeIf { showHomeScreenButton },
        null,
    )
}
