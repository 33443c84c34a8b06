/*
 * Suspension state for ArchiveStateLoader.loadArchiveStateForCurrentDate, which keeps id, date,
 * edition, loader and a pending value between steps; resuming calls that method again with this
 * object.
 */
package app.archive;

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDate;

public final class EditionLoadContinuation extends ContinuationImpl {

    public Object inputResult;
    public String id;
    public LocalDate date;
    public ArchiveStateLoader repository;
    public Object pendingValue;
    public int label;
    public final ArchiveStateLoader owner;
    public SelectableEdition edition;

    public EditionLoadContinuation(ArchiveStateLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        inputResult = result;
        // Flags a resume in label's sign bit, so the method picks up at the stored step rather
        // than starting over.
        label |= Integer.MIN_VALUE;
        return owner.loadArchiveStateForCurrentDate(this);
    }
}
