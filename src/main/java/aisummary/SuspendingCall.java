/*
 * Continuation frame for DataSource.request: on resume it keeps the incoming result, sets the sign
 * bit of state so it turns negative, and calls request again with null and itself as the
 * continuation.
 */
package aisummary;

import app.async.ResumeHandle;
import app.async.frames.SuspendFrame;
import app.data.DataSource;

/** Resumes {@link DataSource#request} after a suspension. */
public final class SuspendingCall extends SuspendFrame {
    public Object result;
    public int state;
    public final DataSource source;

    public SuspendingCall(DataSource source, ResumeHandle continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.source.request(null, this);
    }
}
