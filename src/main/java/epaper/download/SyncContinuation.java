/*
 * Suspend state for EditionDownloadWorker.doWork, keeping the worker between suspensions. Resuming
 * records the result, flags the label and re-enters doWork with this continuation.
 */
package epaper.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link EditionDownloadWorker#doWork}. */
public final class SyncContinuation extends ContinuationImpl {
    public EditionDownloadWorker worker;
    public Object result;
    public int label;
    public final EditionDownloadWorker owner;

    public SyncContinuation(EditionDownloadWorker editionDownloadWorker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editionDownloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // doWork receives only this continuation, so its saved label decides where execution
        // resumes.
        return this.owner.doWork(this);
    }
}
