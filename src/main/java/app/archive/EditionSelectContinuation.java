/*
 * Suspension state for ArchiveStateLoader.loadArchiveStateForDate, which holds the edition, date,
 * loader and latest result while that call is suspended.
 */
package app.archive;

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDate;

public final class EditionSelectContinuation extends ContinuationImpl {

    public SelectableEdition edition;
    public LocalDate date;
    public ArchiveStateLoader repository;
    public Object result;
    public int label;
    public final ArchiveStateLoader owner;

    public EditionSelectContinuation(ArchiveStateLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Resuming hands the saved date back in along with this object, so the call continues for
        // the same day.
        return owner.loadArchiveStateForDate(this.date, this);
    }
}
