/*
 * Subscription state for a signed-out user that carries only whether a free trial is offered. It
 * keeps the base class's empty product list and false isLoggedIn, so all three has-product checks
 * return false. Two instances are equal exactly when the trial flag matches, and hashCode follows
 * that same flag.
 */
package app.consent.settings;


public final class LoggedOutState extends SubscriptionState {
    public final boolean isFreeTrialAvailable;

    public LoggedOutState(boolean isFreeTrialAvailable) {
        this.isFreeTrialAvailable = isFreeTrialAvailable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoggedOutState)) {
            return false;
        }
        LoggedOutState loggedOutState = (LoggedOutState) obj;
        return this.isFreeTrialAvailable == loggedOutState.isFreeTrialAvailable;
    }

    @Override
    public final boolean isFreeTrialAvailable() {
        return this.isFreeTrialAvailable;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isFreeTrialAvailable);
    }

    @Override
    public final String toString() {
        // Example: new LoggedOutState(true) prints LoggedOut(isFreeTrialAvailable=true).
        return new StringBuilder("LoggedOut(isFreeTrialAvailable=").append(this.isFreeTrialAvailable).append(")").toString();
    }
}
