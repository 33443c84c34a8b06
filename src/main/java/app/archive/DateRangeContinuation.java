/*
 * Suspension state for ArchiveStateLoader.fetchStateForDate, whose fields carry the key, date,
 * loader, state and latest result across a suspension.
 */
package app.archive;

import app.result2.ResultBase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDate;

public final class DateRangeContinuation extends ContinuationImpl {

    public String key;
    public LocalDate date;
    public ArchiveStateLoader repository;
    public ResultBase state;
    public Object result;
    public int label;
    public final ArchiveStateLoader owner;

    public DateRangeContinuation(ArchiveStateLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's sign bit marks this as a resume, so the re-entered method continues from
        // its saved step.
        label |= Integer.MIN_VALUE;
        return owner.fetchStateForDate(null, null, null, this);
    }
}
