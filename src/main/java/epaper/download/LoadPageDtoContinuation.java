/*
 * Suspend state for downloadPageIfOutdated, holding the pages DTO, edition, page and date-time in
 * public fields across suspensions. Resuming stores the result, flags the label and re-enters the
 * method with this continuation.
 */
package epaper.download;

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition;
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto;
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Page;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDateTime;

/** Suspend state of {@link EditionDownloader#downloadPageIfOutdated}. */
public final class LoadPageDtoContinuation extends ContinuationImpl {
    public EditionDownloader downloader;
    public EditionPagesDto pagesDto;
    public Edition edition;
    public Page page;
    public LocalDateTime dateTime;
    public Object result;
    public int label;
    public final EditionDownloader owner;

    public LoadPageDtoContinuation(EditionDownloader editionDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editionDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All four object arguments are null, so the resumed call has only this continuation's
        // fields and result to go on.
        return this.owner.downloadPageIfOutdated(null, null, null, null, this);
    }
}
