/*
 * Job state that wraps a running coroutine Job; two InFlight values are equal exactly when their
 * jobs are equal, and the hash comes from the job.
 */
package app.coroutine;

import kotlinx.coroutines.Job;

public final class InFlight implements JobState {
    public final Job job;

    public InFlight(Job job) {
        this.job = job;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InFlight)) return false;
        return this.job.equals(((InFlight) o).job);
    }

    @Override
    public final int hashCode() {
        return this.job.hashCode();
    }

    @Override
    public final String toString() {
        return "InFlight(job=" + job + ")";
    }
}
