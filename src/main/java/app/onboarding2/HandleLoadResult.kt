package app.onboarding2

import app.result.ErrorResult
import app.result.LoadingResult
import app.result.SuccessResult
import app.di.modules.DispatchLambda
import app.dispatch.ActionHandler
import java.io.IOException

class HandleLoadResult(val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() {
        // IOException failures get their own dispatch, separate from other errors; success passes
        // the whole result to ActionHandler.
        when (val result = viewModel.repository.source.load()) {
            is ErrorResult -> if (result.exception is IOException) viewModel.emit(DispatchLambda(26)) else viewModel.emit(DispatchLambda(27))
            is LoadingResult -> viewModel.emit(DispatchLambda(28))
            is SuccessResult -> viewModel.emit(ActionHandler(26, result))
        }
    }
}
