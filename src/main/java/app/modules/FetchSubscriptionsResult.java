/*
 * Holds the suspended state of MediaMetadata.fetchBookmarks so it can continue after suspending.
 */
package app.modules;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchSubscriptionsResult extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaMetadata metadata;

    public FetchSubscriptionsResult(MediaMetadata mediaMetadata, ContinuationImpl continuation) {
        super(continuation);
        this.metadata = mediaMetadata;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label separates a resumption from a fresh call; the lower bits keep the
        // step.
        this.label |= Integer.MIN_VALUE;
        // Resumes fetchBookmarks with this object as its continuation.
        return this.metadata.fetchBookmarks(this);
    }
}
