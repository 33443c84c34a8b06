/*
 * Holds the immutable UI state of the DTA screen. DtaEventCollector hides the paywall when
 * hasDigitalAbo or disablePaywall is true.
 */
package app.digital.onboarding

import app.core4.UiState
import app.lambdas.BackButtonStateReceived as BackButtonState

data class DtaState(
    val backButtonState: BackButtonState?,
    val isLoggedIn: Boolean,
    val hasDigitalAbo: Boolean,
    val disablePaywall: Boolean,
    val availableEditions: Int?
) : UiState {
    override fun toString(): String =
        "State(backButtonState=$backButtonState, isLoggedIn=$isLoggedIn, hasDigitalAbo=$hasDigitalAbo, disablePaywall=$disablePaywall, availableEditions=$availableEditions)"
}
