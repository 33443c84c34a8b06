/*
 * Abstract base with no members that ties home region event types to UiEvent.
 */
package homeregion.ui;

import app.core4.UiEvent;

public abstract class HomeRegionEvent implements UiEvent {
}
