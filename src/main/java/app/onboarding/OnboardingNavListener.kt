/*
 * Drives the onboarding bottom sheet from navigation: each destination change compares the new
 * destination with the graph's start destination and sets the sheet state to match. Leaving the
 * start destination also launches, in the activity's lifecycle scope, a coroutine that requests
 * layout of the sheet three more times over about 1.75 seconds.
 */
package app.onboarding

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import kotlinx.coroutines.launch

class OnboardingNavListener(
  private val navController: NavController,
  private val sheetBehavior: BottomSheetBehavior<*>,
  private val activity: OnboardingActivity,
  private val bottomSheet: LinearLayout,
) : NavController.OnDestinationChangedListener {
  public override fun onDestinationChanged(
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?,
  ) {
    // The sheet is hidden on the start destination and expanded everywhere else.
    if (this.navController.graph.startDestinationId == destination.id) {
      // 5 is BottomSheetBehavior.STATE_HIDDEN; the 3 below is STATE_EXPANDED.
      this.sheetBehavior.setState(5)
    } else {
      this.activity.lifecycleScope.launch(block = LayoutRefreshCoroutine(this.bottomSheet))
      this.sheetBehavior.setState(3)
    }
  }
}
