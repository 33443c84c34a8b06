/*
 * Abstract base with no members for home region screen states, marked with UiMarker.
 */
package homeregion.ui;

import app.core4.UiMarker;

public abstract class HomeRegionUiState implements UiMarker {
}
