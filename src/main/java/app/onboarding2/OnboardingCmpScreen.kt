package app.onboarding2

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R

/**
 * The consent (CMP) slide, in source form, in place of the compiled-form content that stays out
 * of the build (OnboardingCmpContent.java, and the fragment's CmpLoadingContent, whose compiled
 * form OnboardingFragment held as renderOnboardingState). It switches on the view model's load
 * state: ERROR shows the error view, whose retry asks for the consent dialog again with a reload
 * (OnboardingSlideActions 1); LOADING shows the loading content, whose reload runs the full reload
 * (OnboardingSlideActions 2).
 */
@Composable
fun OnboardingCmpScreen(fragment: OnboardingFragment) {
    val viewModel = fragment.getNavViewModel()
    val loadingState by viewModel.loadingState.collectAsState()
    val errorShown by viewModel.errorFlow.collectAsState()
    when (loadingState as CmpLoadState) {
        CmpLoadState.ERROR -> {
            val onRetry = remember(fragment) { OnboardingSlideActions(fragment, 1) }
            OnboardingErrorView(onRetry = { onRetry.invoke() })
        }
        CmpLoadState.LOADING -> {
            val onReload = remember(fragment) { OnboardingSlideActions(fragment, 2) }
            CmpLoadingContent(errorShown as Boolean, onReload = { onReload.invoke() })
        }
    }
}

/**
 * A full-size box with a centred column: the progress indicator in the primary colour, and below
 * it, once the consent dialog has not come within its wait (errorShown), the reload button.
 */
@Composable
fun CmpLoadingContent(errorShown: Boolean, onReload: () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = colorResource(R.color.colorPrimary))
            AnimatedContent(errorShown, label = "cmpReload") { shown ->
                if (shown) {
                    TextButton(onClick = onReload, modifier = Modifier.padding(top = 16.dp)) {
                        Text(stringResource(R.string.error_reload))
                    }
                }
            }
        }
    }
}

/** The onboarding's error view: the generic error text and a reload button that calls [onRetry]. */
@Composable
fun OnboardingErrorView(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.error_generic_error_description_text),
            textAlign = TextAlign.Center,
        )
        Button(onClick = onRetry, modifier = Modifier.padding(top = 16.dp)) {
            Text(stringResource(R.string.error_reload))
        }
    }
}
