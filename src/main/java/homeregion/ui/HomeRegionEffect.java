/*
 * Abstract base with no members that ties home region effect types to UiEvent.
 */
package homeregion.ui;

import app.core4.UiEvent;

public abstract class HomeRegionEffect implements UiEvent {
}
