/*
 * Empty abstract base that gives settings commands the Event type.
 */
package app.epaper.settings;

import app.core4.Event;

public abstract class BaseCommand implements Event {

}
