package de.dorvonor.oneplatform.features.onboarding.databinding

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
    @JvmField val root: CoordinatorLayout,
    @JvmField val optionsButton: LinearLayout,
    @JvmField val next: Button,
    @JvmField val previous: Button,
    @JvmField val dotsIndicator: DotsIndicator,
    @JvmField val sheetHeader: FrameLayout,
    @JvmField val dtaFragment: FragmentContainerView,
    @JvmField val close: ImageView,
    @JvmField val pager: ViewPager2,
) {
    @JvmField
    val rootLayout: CoordinatorLayout = root

    /** The row that holds the skip and next buttons. */
    @JvmField
    val buttonContainer: LinearLayout = optionsButton

    @JvmField
    val nextButton: Button = next

    @JvmField
    val skipButton: Button = previous

    @JvmField
    val viewPager: ViewPager2 = pager

    /** The container of the bottom sheet's NavHostFragment. */
    @JvmField
    val navHostContainer: FragmentContainerView = dtaFragment

    /** The bottom sheet: the parent of the header and the nav host container. */
    @JvmField
    val bottomSheet: LinearLayout = dtaFragment.parent as LinearLayout

    @JvmField
    val sheetContainer: LinearLayout = bottomSheet
}

/** The same binding under the name OnboardingDependencyProvider uses. */
typealias OnboardingBinding = ActivityOnboardingBinding
