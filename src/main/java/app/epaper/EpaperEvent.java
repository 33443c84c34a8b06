/*
 * Abstract base for e-paper events, typed as an event.
 */
package app.epaper;

import core.Event;

public abstract class EpaperEvent implements Event {
}
