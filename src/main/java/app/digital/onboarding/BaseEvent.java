/*
 * Abstract root that lets subclasses act as app.core4 Event values.
 */
package app.digital.onboarding;

import app.core4.Event;

public abstract class BaseEvent implements Event {
}
