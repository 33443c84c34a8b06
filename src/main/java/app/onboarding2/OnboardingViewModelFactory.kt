/*
 * Lazy initializer for OnboardingFragment. Kind 0 returns the MainViewModel from Koin, and any
 * other kind returns the fragment itself.
 */
package app.onboarding2

import main.MainViewModel
import org.koin.android.ext.android.get

class OnboardingViewModelFactory(
    val fragment: OnboardingFragment,
    val kind: Int,
) : () -> Any? {

    override operator fun invoke(): Any? = when (kind) {

        0 -> fragment.get<MainViewModel>()

        else -> fragment

    }
}
