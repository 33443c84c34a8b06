/*
 * Holds the state of a suspended removeBookmark call; on resume it records the result and calls
 * removeBookmark again with the saved id.
 */
package app.bookmark;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link BookmarkSyncer#removeBookmark}. */
public final class TileSyncContinuation extends ContinuationImpl {
    public BookmarkSyncer syncer;
    public String id;
    public Object result;
    public int label;
    public final BookmarkSyncer owner;

    public TileSyncContinuation(BookmarkSyncer syncer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = syncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells removeBookmark that this call is a resumption rather than a fresh
        // start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeBookmark(this.id, this);
    }
}
