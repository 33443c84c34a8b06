/*
 * Abstract base for e-paper actions, typed as an event.
 */
package app.epaper;

import core.Event;

public abstract class EpaperAction implements Event {
}
