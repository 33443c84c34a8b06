/*
 * Empty abstract base that gives settings events the Event type.
 */
package app.epaper.settings;

import app.core4.Event;

public abstract class BaseEvent implements Event {

}
