/*
 * Continuation frame for RemoteCache.sync: resuming stores the delivered value in result, sets the
 * top bit of state and calls sync again with this frame as its continuation.
 */
package app.cache;

import app.async.frames.SuspendFrame;

/** Resumes {@link RemoteCache#sync} after a suspension. */
public final class RemoteCacheSyncFrame extends SuspendFrame {
    public Object spilled;
    public Object result;
    public int state;
    public final RemoteCache cache;

    public RemoteCacheSyncFrame(RemoteCache remoteCache, SuspendFrame continuation) {
        super(continuation);
        this.cache = remoteCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.cache.sync(this);
    }
}
