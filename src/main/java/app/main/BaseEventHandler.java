/*
 * Abstract base for EventHandler implementations that adds no members of its own.
 */
package app.main;

import app.core4.EventHandler;

public abstract class BaseEventHandler implements EventHandler {
}
