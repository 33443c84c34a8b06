package app.net.continuation;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resolveLink's state across suspension; the public fields keep locals and label the resume
 * point.
 */
public final class UriResolveContinuation extends ContinuationImpl {
    public Uri rssFeeds;
    public DeepLinkViewModel fetchRemote;
    public int label;
    public final DeepLinkViewModel result;
    public Object resumeValue;

    public UriResolveContinuation(DeepLinkViewModel deepLinkViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.result = deepLinkViewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.resumeValue = outcome;
        // The sign bit marks the call below as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The saved link is passed on; resolveLink takes no null.
        return this.result.resolveLink(this.rssFeeds, this);
    }
}
