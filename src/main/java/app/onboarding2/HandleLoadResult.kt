package app.onboarding2

import app.result.ErrorResult
import app.result.LoadingResult
import app.result.SuccessResult
import de.dorvonor.oneplatform.features.onboarding.data.model.Intro

class HandleLoadResult(val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() {
        // Any failure (offline or not) shows the error view with its reload; a success shows the
        // intro it carries.
        when (val result = viewModel.repository.source.load()) {
            is ErrorResult -> viewModel.setState(OnboardingState.ERROR)
            is LoadingResult -> viewModel.setState(OnboardingState.LOADING)
            is SuccessResult -> viewModel.setState(ShowIntroPage(result.data as Intro))
        }
    }
}
