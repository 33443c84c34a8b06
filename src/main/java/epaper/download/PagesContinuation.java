/*
 * Suspend state for isPageOutdated, saving the page and the page list between suspensions.
 * Resuming stores the result, flags the label and calls isPageOutdated with null arguments and
 * this continuation.
 */
package epaper.download;

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Page;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link EditionDownloader#isPageOutdated}. */
public final class PagesContinuation extends ContinuationImpl {
    public Page page;
    public List pages;
    public Object result;
    public int label;
    public final EditionDownloader owner;

    public PagesContinuation(EditionDownloader editionDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editionDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is set, so label 1 turns into 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isPageOutdated(null, null, this);
    }
}
