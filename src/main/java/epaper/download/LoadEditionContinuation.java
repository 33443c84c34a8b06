/*
 * Saves the loop over editions in a suspended fetchInlayEditions call. The collection, its
 * iterator, the current element, the edition and its id, a flag and a count all survive each
 * suspension. Resuming re-enters the static method with this owner and this continuation.
 */
package epaper.download;

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link EditionDownloader#fetchInlayEditions}. */
public final class LoadEditionContinuation extends ContinuationImpl {
    public EditionDownloader downloader;
    public Collection editions;
    public Iterator iterator;
    public Object current;
    public Edition edition;
    public long editionId;
    public boolean flag;
    public int count;
    public Object result;
    public int label;
    public final EditionDownloader owner;

    public LoadEditionContinuation(EditionDownloader editionDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editionDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 3 becomes 0x80000003: the high bit flags a resumption, and the low bits keep the
        // step.
        this.label |= Integer.MIN_VALUE;
        return EditionDownloader.fetchInlayEditions(this.owner, null, 0L, false, 0, this);
    }
}
