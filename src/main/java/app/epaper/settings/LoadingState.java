/*
 * Loading state of the notification settings screen. It carries only whether system notifications
 * are enabled, and equality is by value on that flag.
 */
package app.epaper.settings;

public final class LoadingState extends NotificationState {

    public final boolean notificationEnabled;

    public LoadingState(boolean notificationEnabled) {
        super();
        this.notificationEnabled = notificationEnabled;
    }

    @Override
    public boolean isNotificationEnabled() {
        return this.notificationEnabled;
    }

    public String toString() {
        // For example, a state built with true prints as
        // Loading(isAndroidNotificationEnabled=true).
        return "Loading(isAndroidNotificationEnabled=" + this.notificationEnabled + ')';
    }

    public int hashCode() {
        // Consistent with equals: equal instances share the flag and therefore its Boolean hash.
        return Boolean.hashCode(this.notificationEnabled);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoadingState)) {
            return false;
        } else {
            return this.notificationEnabled == ((LoadingState) other).notificationEnabled;
        }
    }
}
