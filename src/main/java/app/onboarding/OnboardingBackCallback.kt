/*
 * Handles a back press by dispatching on an integer kind: popping a navigation back stack,
 * forwarding to DtaFragment, calling a supplied function, or collapsing a PlayerSheet. The general
 * constructor starts disabled, so the callback must be enabled before it receives presses; the
 * PlayerSheet one starts enabled, and the function one takes its flag from the caller.
 */
package app.onboarding

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import app.player.PlayerSheet
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity

class OnboardingBackCallback : OnBackPressedCallback {
  private val kind: Int
  private val target: Any

  constructor(kind: Int, target: Any) : super(false) {
    this.kind = kind
    this.target = target
  }

  constructor(playerSheet: PlayerSheet) : super(true) {
    this.kind = 4
    this.target = playerSheet
  }

  constructor(onBackPressed: (OnBackPressedCallback) -> Unit, enabled: Boolean) : super(enabled) {
    this.kind = 3
    this.target = onBackPressed
  }

  public override fun handleOnBackPressed() {
    when (this.kind) {
      0 -> (this.target as OnboardingActivity).navController.popBackStack()
      1 -> (this.target as NavController).popBackStack()
      2 -> DtaFragment.onBackButtonClicked(this.target as DtaFragment)
      3 -> {
        @Suppress("UNCHECKED_CAST")
        (this.target as (OnBackPressedCallback) -> Unit).invoke(this)
      }

      else -> {
        (this.target as PlayerSheet).collapse()
      }
    }
  }
}
