/*
 * Abstract UiState root; PurchaseContent reads the sheet view model's state as this type.
 */
package app.digital.onboarding;

import app.core4.UiState;

public abstract class BaseUiState implements UiState {
}
