/*
 * Suspension state for ArchiveAvailabilityChecker.isDateAfterLatest, which keeps the date and
 * latest result; resuming re-enters that method with this object.
 */
package app.archive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDate;

public final class LocalDateSuspendState extends ContinuationImpl {

    public LocalDate date;
    public final ArchiveAvailabilityChecker owner;
    public Object result;
    public int label;

    public LocalDateSuspendState(ArchiveAvailabilityChecker owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit set on label marks the call as resumed.
        label |= Integer.MIN_VALUE;
        return owner.isDateAfterLatest(null, this);
    }
}
