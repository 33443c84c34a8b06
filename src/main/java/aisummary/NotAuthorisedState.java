/*
 * Value-type state meaning the AI summary is not authorised, carrying only whether the user is
 * logged in.
 */
package aisummary;



public final class NotAuthorisedState extends AiSummaryState {
    public final boolean loggedIn;

    public NotAuthorisedState(boolean z) {
        this.loggedIn = z;
    }

    /**
     * Equality and the hash depend only on loggedIn, so a StateFlow holding this state will not
     * emit an equal replacement again.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotAuthorisedState)) {
            return false;
        }
        NotAuthorisedState notAuthorisedState = (NotAuthorisedState) other;
        return this.loggedIn == notAuthorisedState.loggedIn;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.loggedIn);
    }

    @Override
    public final String toString() {
        return "NotAuthorised(isLoggedIn=" + this.loggedIn + ")";
    }
}
