package epaper.download;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDate;

/** Suspend state of {@link EditionInlaySync#syncInlays}. */
public final class LoadDaysContinuation extends ContinuationImpl {
    public EditionInlaySync inlaySync;
    public LocalDate date;
    public List items;
    public Iterator iterator;
    public Object result;
    public int label;
    public final EditionInlaySync owner;

    public LoadDaysContinuation(EditionInlaySync syncMissingInlays, ContinuationImpl continuation) {
        super(continuation);
        this.owner = syncMissingInlays;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the owner's syncInlays with the saved date, which it takes as non-null. date,
        // items and iterator keep the loop state across suspensions, and the flagged label makes it
        // resume instead of restart.
        return this.owner.syncInlays(0L, this.date, this);
    }
}
