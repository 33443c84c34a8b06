/*
 * Keeps the suspended state of DeleteEditionWorker.doWork, including the edition id and worker
 * carried across suspension. On resume it stores the result, flags the label and re-enters doWork
 * with itself.
 */
package app.epaper.work;

import de.dorvonor.oneplatform.features.epaper.worker.DeleteEditionWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteEditionContinuation extends ContinuationImpl {
    public final DeleteEditionWorker owner;

    public DeleteEditionContinuation(DeleteEditionWorker deleteEditionWorker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deleteEditionWorker;
    }
    public Object result;
    public int label;
    public long editionId;
    public DeleteEditionWorker worker;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.doWork(this);
    }
}
