/*
 * Carries the state of a suspended PlaybackController.seekEpisode call. On resumption it stores
 * the result, sets the sign bit of flags, and re-enters seekEpisode with null, 0L, null and this
 * object.
 */
package app.podcast2;

import app.media.PlayerController;

import kotlin.coroutines.Continuation;

public final class TimeContinuation extends Continuation {
    public final PlaybackController owner;
    public int flags;
    /**
     * id, timestamp and session are written only from outside this class.
     */
    public String id;
    public Object result;
    public long timestamp;
    public PlayerController session;

    public TimeContinuation(PlaybackController owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= 0x80000000;
        return owner.seekEpisode(null, 0L, null, this);
    }
}
