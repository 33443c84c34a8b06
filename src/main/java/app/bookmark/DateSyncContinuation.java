/*
 * Carries the saved locals of a suspended saveArticle call and re-enters that method when the
 * coroutine resumes.
 */
package app.bookmark;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.datetime.LocalDateTime;

/** Suspend state of {@link BookmarkSyncer#saveArticle}. */
public final class DateSyncContinuation extends ContinuationImpl {
    public BookmarkSyncer syncer;
    public String id;
    public String text;
    public LocalDateTime dateTime;
    public Object result;
    public int label;
    public final BookmarkSyncer owner;

    public DateSyncContinuation(BookmarkSyncer bookmarkSyncer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = bookmarkSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so label 1 becomes 0x80000001 while its low
        // bits still select the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveArticle(this.id, this.text, this.dateTime, this);
    }
}
