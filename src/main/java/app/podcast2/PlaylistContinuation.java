/*
 * Carries the state of a suspended PlaylistHolder.createPlaylist call. When resumed it keeps the
 * result, sets the sign bit of flags, and re-enters createPlaylist with null arguments and this
 * object.
 */
package app.podcast2;

import app.media.PlayerController;

import kotlin.coroutines.Continuation;

public final class PlaylistContinuation extends Continuation {
    public final PlaylistHolder owner;
    /**
     * These fields are written only from outside this class.
     */
    public PlayerController session;
    public String url;
    public PlaylistHolder holder;
    public String title;
    public int flags;
    public Object result;

    public PlaylistContinuation(PlaylistHolder owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= 0x80000000;
        return owner.createPlaylist(null, null, null, this);
    }
}
