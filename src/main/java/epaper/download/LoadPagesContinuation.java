/*
 * Suspend state for storeEditionPages, keeping its input, the pages DTO, a value holder, the
 * edition, a page list, a flag, a count and the edition id across suspensions. On resume it
 * records the result and re-enters storeEditionPages.
 */
package epaper.download;

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition;
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import state.ValueHolder;

/** Suspend state of {@link EditionDownloader#storeEditionPages}. */
public final class LoadPagesContinuation extends ContinuationImpl {
    public Object input;
    public EditionPagesDto pagesDto;
    public ValueHolder holder;
    public Edition edition;
    public ArrayList pages;
    public boolean flag;
    public int count;
    public long editionId;
    public Object result;
    public int label;
    public final EditionDownloader owner;

    public LoadPagesContinuation(EditionDownloader editionDownloader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = editionDownloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this continuation carries state into the resumed call; the other arguments are
        // null, false and 0.
        return this.owner.storeEditionPages(null, false, 0, null, this);
    }
}
