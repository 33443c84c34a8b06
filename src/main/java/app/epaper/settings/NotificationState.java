package app.epaper.settings;

import app.core4.State;

/**
 * Base class for the states of the notification settings screen.
 */
public abstract class NotificationState implements State {

    /**
     * Each subclass must report the system notification setting through isNotificationEnabled().
     */
    public NotificationState() {
        super();
    }

    /**
     * Gets whether system notifications are enabled.
     */
    public abstract boolean isNotificationEnabled();
}
