/*
 * Carries the state of a suspended PlayEpisode.playEpisode call. On resumption, invokeSuspend
 * stores the result, sets the top bit of flags, and calls playEpisode again with three null
 * arguments and this object last.
 */
package app.podcast2;

import java.io.Serializable;

import playback.Session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedContinuation extends ContinuationImpl {
    public int label;
    public final PlayEpisode owner;
    /**
     * session, the four untyped slots, key and value are written only from outside this class.
     * They stay on this object across suspensions.
     */
    public Session session;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Serializable key;
    public Serializable value;
    public int flags;
    public Object result;

    public FeedContinuation(PlayEpisode owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= 0x80000000;
        return owner.playEpisode(null, null, null, this);
    }
}
