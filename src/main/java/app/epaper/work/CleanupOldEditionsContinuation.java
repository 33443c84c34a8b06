/*
 * Holds the state that CleanupOldEditionsWorker.doWork keeps between suspensions: the last result,
 * the resume label, and the iterator and worker it carries across resumptions.
 */
package app.epaper.work;

import de.dorvonor.oneplatform.features.epaper.worker.CleanupOldEditionsWorker;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CleanupOldEditionsContinuation extends ContinuationImpl {
    public final CleanupOldEditionsWorker owner;
    public CleanupOldEditionsContinuation(CleanupOldEditionsWorker cleanupOldEditionsWorker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cleanupOldEditionsWorker;
    }
    public Object result;
    public int label;
    public Iterator iterator;
    public CleanupOldEditionsWorker worker;
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so doWork continues from the
        // stored label instead of starting afresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.doWork(this);
    }
}
