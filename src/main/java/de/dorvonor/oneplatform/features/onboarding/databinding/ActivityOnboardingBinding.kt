package de.dorvonor.oneplatform.features.onboarding.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * View binding of the onboarding layout (R.layout.onboarding), made by
 * OnboardingDependencyProvider: the slide pager with its dots and next/skip buttons, and the
 * bottom sheet that holds the nav host for login and the other sheets of the onboarding.
 */
class ActivityOnboardingBinding(
    val root: CoordinatorLayout,
    val optionsButton: LinearLayout,
    val next: Button,
    val previous: Button,
    val dotsIndicator: DotsIndicator,
    val sheetHeader: FrameLayout,
    val dtaFragment: FragmentContainerView,
    val close: ImageView,
    val pager: ViewPager2,
) {
    val rootLayout: CoordinatorLayout get() = root

    /** The row that holds the skip and next buttons. */
    val buttonContainer: LinearLayout get() = optionsButton

    val nextButton: Button get() = next

    val skipButton: Button get() = previous

    val viewPager: ViewPager2 get() = pager

    /** The container of the bottom sheet's NavHostFragment. */
    val navHostContainer: FragmentContainerView get() = dtaFragment

    /** The bottom sheet: the parent of the header and the nav host container. */
    val bottomSheet: LinearLayout get() = dtaFragment.parent as LinearLayout

    val sheetContainer: LinearLayout get() = bottomSheet

    fun getRoot(): View = root
}

/** The same binding under the name OnboardingDependencyProvider uses. */
typealias OnboardingBinding = ActivityOnboardingBinding
