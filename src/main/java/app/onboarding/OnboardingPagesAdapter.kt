package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding2.BaseOnboardingFragment

/**
 * The onboarding's slides for its ViewPager2, in the order OnboardingPagesProvider built them.
 * The fragments are made once and kept, so the activity can ask the current slide for its buttons.
 */
class OnboardingPagesAdapter(
    activity: FragmentActivity,
    destinations: List<Fragment>,
) : FragmentStateAdapter(activity) {
    /** The slides; pages is the same list under the name the click listener reads. */
    @JvmField
    val pages: List<BaseOnboardingFragment> = destinations.map { it as BaseOnboardingFragment }

    val slides: List<BaseOnboardingFragment>
        get() = pages

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]
}
