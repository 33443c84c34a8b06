package app.onboarding2

import main.MainViewModel

class OnboardingViewModelFactory(
    val fragment: OnboardingFragment,
    val kind: Int,
) : () -> Any? {

    /**
     * kind 0 resolves MainViewModel; any other kind returns the fragment itself.
     */
    override operator fun invoke(): Any? = when (kind) {

        0 -> N7.b_2.z(fragment).e(null, null, MainViewModel::class)

        else -> fragment

    }
}
