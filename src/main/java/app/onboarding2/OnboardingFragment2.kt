/*
 * Shows onboarding as a Compose view whose content is OnboardingScreenContent, with the view model
 * supplied by Koin. It gives no title or subtitle, does nothing on back and sends ViewShown on
 * next.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.OnboardingNavigator
import compose.createComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment2 : BaseOnboardingFragment(), OnboardingNavigator {

    /**
     * Internal so that OnboardingScreenContent can read its state and send events through the
     * fragment.
     */
    internal val viewModel: OnboardingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = createComposeView {
        OnboardingScreenContent(this@OnboardingFragment2)
    }

    override fun getTitleRes(): Int? = null

    override fun getSubtitleRes(): Int? = null

    override fun onBack() {
    }

    override fun onNext() {
        viewModel.onEvent(OnboardingEvent.ViewShown);
    }
}
