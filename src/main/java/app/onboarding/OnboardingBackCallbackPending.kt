package app.onboarding

import androidx.activity.OnBackPressedCallback
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity

/**
 * Kinds 0 (OnboardingActivity pops its nav controller) and 2 (DtaFragment's back button) of the
 * R8-merged OnboardingBackCallback, moved here unchanged so that the player sheet's kind (4) and
 * kinds 1 and 3 can enter the build with MainActivity. OnboardingActivity and DtaFragment are not in
 * the build yet; left out (build/excluded.txt) until they compile, then the two branches go back.
 */
class OnboardingBackCallbackPending(private val kind: Int, private val target: Any) : OnBackPressedCallback(false) {

  public override fun handleOnBackPressed() {
    when (this.kind) {
      0 -> (this.target as OnboardingActivity).navController.popBackStack()
      2 -> DtaFragment.onBackButtonClicked(this.target as DtaFragment)
    }
  }
}
