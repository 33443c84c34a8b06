/*
 * Suspend state for downloadPage, keeping the edition, page and date-time it works on between
 * suspensions. Resuming stores the delivered result, flags the label and calls downloadPage again
 * with this continuation.
 */
package epaper.download;

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition;
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Page;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDateTime;

/** Suspend state of {@link EditionDownloader#downloadPage}. */
public final class LoadPageContinuation extends ContinuationImpl {
    public EditionDownloader downloader;
    public Edition edition;
    public Page page;
    public LocalDateTime dateTime;
    public Object result;
    public int label;
    public final EditionDownloader owner;

    public LoadPageContinuation(EditionDownloader editionDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editionDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Every object argument is null here, so a resumed downloadPage has only these fields and
        // the result to work from.
        return this.owner.downloadPage(null, null, null, null, this);
    }
}
