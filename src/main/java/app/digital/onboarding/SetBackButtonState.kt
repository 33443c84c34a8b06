/*
 * Event carrying the back-button state the web page reported into the view model.
 */
package app.digital.onboarding

import app.lambdas.BackButtonStateReceived as BackButtonState

data class SetBackButtonState(val backButtonState: BackButtonState) : BaseEvent()
