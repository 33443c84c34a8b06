package de.dorvonor.oneplatform.features.onboarding.pager

import androidx.viewpager2.widget.ViewPager2
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity

/**
 * Tells the onboarding activity when its pager shows another slide: the slide that was current
 * and the new one go to onSlideChanged, and the new position becomes currentSlide.
 */
class PageChangeCallback(
    private val kind: Int,
    private val activity: OnboardingActivity,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val slides = activity.slideAdapter.slides
        val old = slides.getOrNull(activity.currentSlide)
        activity.currentSlide = position
        activity.onSlideChanged(old, slides.getOrNull(position))
    }
}
