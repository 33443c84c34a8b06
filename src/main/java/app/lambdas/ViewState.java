/*
 * Abstract base typing this package's screen states, such as LoadingState, as UiState.
 */
package app.lambdas;

import app.core4.UiState;

public abstract class ViewState implements UiState {
}
