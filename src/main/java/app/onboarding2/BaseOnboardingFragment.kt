package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.LoginRegisterButtons
import app.data.repository.AppConfig
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.login.LoginHandler
import app.onboarding.OnboardingNavigator
import compose.createComposeView
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import kotlinx.coroutines.launch
import app.analytics2.OnboardingEventLogger
import androidx.lifecycle.ViewModel

class LoginFragment : BaseOnboardingFragment(0), OnboardingNavigator {
    /**
     * NONE means no locking, so the first access must not race across threads.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OnboardingLoginViewModel>()
    }
    /**
     * SYNCHRONIZED ensures concurrent first accesses resolve the Koin dependency only once.
     */
    val loginProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DependencyProvider(this, 0).invoke() as LoginHandler
    }
    val featureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DependencyProvider(
            this, 1
        ).invoke() as AppConfig
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = createComposeView { ShowContent() }

    @Composable
    private fun ShowContent() {
        // The login offer, as the compiled form's OnboardingAuthContent draws it; each choice opens
        // its flow in the onboarding's sheet (NavigateToAuthAction).
        LoginRegisterButtons(
            onLogin = { openAuth("login") { AwaitLoginCallback(this)() } },
            onRegister = { openAuth("registration") { NavigateRegister(this)() } },
        )
    }

    /** The choice is remembered and logged before its flow starts, with the slide's view. */
    private fun openAuth(source: String, flow: suspend () -> Unit) {
        viewModel.loginSelected = true
        viewModel.logClick(source)
        viewLifecycleOwner.lifecycleScope.launch { flow() }
    }

    override fun onBack() {
        // Logs noLogin only when no successful login was recorded by callbackAfterLogin.
        viewModel.run { if (!loginSelected) logClick("noLogin") }
    }

    override fun onNext() {
        // The local copy means the coroutine captures the view model rather than the fragment.
        val viewModel = viewModel
        viewModel.viewModelScope.launch { NavigateToLogin(viewModel).invoke() }
    }

    override fun getTitleRes(): Int? = null
    override fun getSubtitleRes(): Int? = R.string.onboarding_welcome_text
    /**
     * Read on every access, so skip visibility follows the current flag value.
     */
    override fun shouldShowSkip(): Boolean = featureFlags.skipEnabled.value

    fun callbackAfterLogin(loggedIn: Boolean) {
        // Stored before navigating so a later onBack sees the outcome; advances only when the host
        // is an OnboardingActivity.
        viewModel.loginSelected = loggedIn
        if (loggedIn) {
            (requireActivity() as? OnboardingActivity)?.showNextPage()
        }
    }
}

/**
 * View model of the onboarding's login slide (LoginFragment): tracks the slide's events and
 * remembers whether the user chose to log in or register there.
 */
class OnboardingLoginViewModel(
    val navigator: OnboardingEventLogger,
) : ViewModel() {
    /** Set once a login or registration succeeded; leaving the slide without it logs noLogin. */
    var loginSelected: Boolean = false

    /** Logs a click on the login slide with the given label. */
    fun logClick(source: String) {
        viewModelScope.launch { LoginClickHandler(this@OnboardingLoginViewModel, source).invoke() }
    }
}
