/*
 * Continuation frame for RemoteCache.fetch: resuming stores the delivered value in result, sets
 * the top bit of state and re-enters fetch with this frame.
 */
package app.cache;

import app.async.frames.SuspendFrame;

/** Resumes {@link RemoteCache#fetch} after a suspension. */
public final class RemoteCacheFetchFrame extends SuspendFrame {
    public Object result;
    public int state;
    public final RemoteCache cache;

    public RemoteCacheFetchFrame(RemoteCache remoteCache, SuspendFrame continuation) {
        super(continuation);
        this.cache = remoteCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.cache.fetch(this);
    }
}
