package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.OnboardingEventLogger
import kotlinx.coroutines.launch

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
