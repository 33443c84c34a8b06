/*
 * Suspend state for downloadEdition, keeping three loop values, an iterator, a flag and a count
 * across suspensions. On resume it re-enters downloadEdition and, unless that call suspends again,
 * wraps its return value in a kotlin Result.
 */
package epaper.download;

import java.util.Iterator;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;

/** Suspend state of {@link EditionDownloader#downloadEdition}; wraps a finished value in a result box. */
public final class ResultContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public Object third;
    public Iterator iterator;
    public boolean flag;
    public int count;
    public Object result;
    public int label;
    public final EditionDownloader owner;

    public ResultContinuation(EditionDownloader editionDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editionDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objDownloadEdition = this.owner.downloadEdition(0, null, false, 0, null, this);
        // COROUTINE_SUSPENDED must pass through unwrapped so the caller still sees a suspension;
        // any other value becomes new Result(value).
        return objDownloadEdition == CoroutineSingletons.COROUTINE_SUSPENDED ? objDownloadEdition : new Result(objDownloadEdition);
    }
}
