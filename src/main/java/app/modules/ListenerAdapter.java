/*
 * Declares both ChangeListener and EventHandler on one type with no members of its own.
 */
package app.modules;

import events.EventHandler;
import listeners.ChangeListener;

public final class ListenerAdapter implements ChangeListener, EventHandler {
}
