/*
 * Keeps only the last result and resume label for DownloadEditionWorker.doWork. invokeSuspend
 * records the result, marks the label as resumed and re-enters doWork, passing this same object as
 * its continuation.
 */
package app.epaper.work;

import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadEditionContinuation extends ContinuationImpl {
    public final DownloadEditionWorker owner;

    public DownloadEditionContinuation(DownloadEditionWorker downloadEditionWorker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = downloadEditionWorker;
    }
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.doWork(this);
    }
}
