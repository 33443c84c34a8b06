/*
 * Abstract base for this package's event classes, typing them all as UiEvent.
 */
package app.lambdas;

import app.core4.UiEvent;

public abstract class ViewEvent implements UiEvent {
}
