/*
 * Builds onboarding objects on demand for OnboardingActivity, each provider instance fixed at
 * construction to one product by its kind. Every invoke call does fresh work: kind 0 inflates and
 * binds a new view tree each time, while the other kinds ask the activity's Koin scope, whose
 * definitions decide whether the same instance comes back. The file-level opt-in permits the
 * internal Koin API used to reach that scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import de.dorvonor.oneplatform.features.onboarding.databinding.OnboardingBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import config.OnboardingConfig
import app.consent2.CmpManager
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import org.koin.android.ext.android.getKoinScope
import app.version.VersionFetcher
import app.analytics2.OnboardingEventLogger
import app.onboarding.util.AppUtils

/**
 * Lazy factory chosen by kind: 0 inflates the onboarding layout into a binding, 1 to 3 resolve one
 * dependency each from the activity's Koin scope, and any other value resolves OnboardingEventLogger.
 */
class OnboardingDependencyProvider(
  private val activity: OnboardingActivity,
  private val kind: Int,
) : Function0<Any> {
  /**
   * The result is typed Any, so the caller must cast it to the type that matches the kind it
   * chose; a mismatched cast fails there, not here.
   */
  public override operator fun invoke(): Any = when (this.kind) {
    0 -> {
      // A null parent with attachToRoot false returns the inflated root itself, not attached to
      // any view.
      val view: View = this.activity.getLayoutInflater().inflate(R.layout.onboarding, null, false)
      // Each lookup searches under the inflated root: an absent view gives null and fails the
      // check below, while a view of another type throws ClassCastException at this cast.
      val optionsButton: LinearLayout? = AppUtils.findViewByIdRecursive(view, R.id.optionsButton) as LinearLayout?
      if (optionsButton == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.optionsButton)
        // The message carries the full resource name, in the form package:id/entry, so a layout
        // missing a required view fails on the first inflation and says which one.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      val next: Button? = AppUtils.findViewByIdRecursive(view, R.id.next) as Button?
      if (next == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.next)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      val previous: Button? = AppUtils.findViewByIdRecursive(view, R.id.previous) as Button?
      if (previous == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.previous)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      val dotsIndicator: DotsIndicator? = AppUtils.findViewByIdRecursive(view, R.id.dotsIndicator) as DotsIndicator?
      if (dotsIndicator == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.dotsIndicator)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      // The drag handle and icon are required here even though they are not passed to the binding
      // below.
      val dragHandle: BottomSheetDragHandleView? =
          AppUtils.findViewByIdRecursive(view, R.id.drag_handle) as BottomSheetDragHandleView?
      if (dragHandle == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.drag_handle)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      val sheetHeader: FrameLayout? = AppUtils.findViewByIdRecursive(view, R.id.sheetHeader) as FrameLayout?
      if (sheetHeader == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.sheetHeader)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      val icon: ImageView? = AppUtils.findViewByIdRecursive(view, R.id.icon) as ImageView?
      if (icon == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.icon)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      // The layout's root must itself be a CoordinatorLayout, otherwise this cast throws
      // ClassCastException.
      val root: CoordinatorLayout = view as CoordinatorLayout
      val dtaFragment: FragmentContainerView? =
          AppUtils.findViewByIdRecursive(view, R.id.dta_fragment) as FragmentContainerView?
      if (dtaFragment == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.dta_fragment)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      val close: ImageView? = AppUtils.findViewByIdRecursive(view, R.id.close) as ImageView?
      if (close == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.close)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      val pager: ViewPager2? = AppUtils.findViewByIdRecursive(view, R.id.pager) as ViewPager2?
      if (pager == null) {
        val resourceName: String = view.getResources().getResourceName(R.id.pager)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
      }
      // Arguments are positional; next and previous are both Buttons, so swapping them would still
      // compile.
      OnboardingBinding(root, optionsButton, next, previous, dotsIndicator, sheetHeader, dtaFragment, close, pager)
    }
    // Each lookup passes no qualifier and no parameters, so it resolves the unqualified definition
    // for that class; a missing definition makes get throw.
    1 -> this.activity.getKoinScope().get<OnboardingConfig>(OnboardingConfig::class, null, null)
    2 -> this.activity.getKoinScope().get<CmpManager>(CmpManager::class, null, null)
    3 -> this.activity.getKoinScope().get<VersionFetcher>(VersionFetcher::class, null, null)
    else -> this.activity.getKoinScope().get<OnboardingEventLogger>(OnboardingEventLogger::class, null, null)
  }
}
